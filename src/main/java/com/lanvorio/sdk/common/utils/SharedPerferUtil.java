package com.lanvorio.sdk.common.utils;

import android.content.Context;

import com.lanvorio.sdk.common.constants.ThirdConstants;

/** Writes the SDK's stored values (the SharedPreferences file ThirdConstants.SP.PAY_EXCEPTION). */
public class SharedPerferUtil {

    /**
     * This key is written here; SPManager reads other keys of the same file.
     */
    static final String IMEI = "imei";

    private static final SharedPerferUtil instance = new SharedPerferUtil();

    private SharedPerferUtil() {
    }

    public static SharedPerferUtil getInstance() {
        return instance;
    }

    /** Stores the IMEI; null removes a stored one. */
    public void setImei(Context context, String imei) {
        // apply writes to disk in the background. Reads of the same file in this process see the
        // value at once.
        context.getSharedPreferences(ThirdConstants.SP.PAY_EXCEPTION, Context.MODE_PRIVATE)
                .edit().putString(IMEI, imei).apply();
    }
}
