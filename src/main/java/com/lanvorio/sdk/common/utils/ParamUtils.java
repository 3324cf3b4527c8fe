package com.lanvorio.sdk.common.utils;

import android.content.Context;

import com.lanvorio.sdk.ThirdApi;
import com.lanvorio.sdk.common.ThirdException;

import java.util.Map;

/**
 * Checks what every ThirdApi entry needs: a context, a map, and the values that init and pay
 * both send (channelId, appId, qd), each present and non-empty.
 */
public class ParamUtils {

    /**
     * Only these three keys are checked; money, key and the rest may be absent.
     */
    private static final String[] REQUIRED = {ThirdApi.CHANNEL_ID, ThirdApi.APP_ID, ThirdApi.QD};

    private static final ParamUtils instance = new ParamUtils();

    private ParamUtils() {
    }

    public static ParamUtils getInstance() {
        return instance;
    }

    public void checkParams(Context context, Map params) throws ThirdException {
        // Context is checked first, so a call with both arguments null reports the context.
        if (context == null) {
            throw new ThirdException("context is null");
        }
        if (params == null) {
            throw new ThirdException("params is null");
        }
        for (String key : REQUIRED) {
            Object value = params.get(key);
            // Any non-null value with non-empty text passes, whether or not it is a String;
            // whitespace-only text counts as present.
            if (value == null || value.toString().length() == 0) {
                throw new ThirdException("param " + key + " is missing or empty");
            }
        }
    }
}
