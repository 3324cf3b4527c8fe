package com.lanvorio.sdk.common.manager;

import android.content.Context;

import com.lanvorio.sdk.common.constants.ThirdConstants;

/** Reads the SDK's stored values (the SharedPreferences file ThirdConstants.SP.PAY_EXCEPTION). */
public class SPManager {

    private SPManager() {
    }

    /** The stored mobile number, "" when none is stored. */
    public static String getMOBILEFromDataBase(Context context) {
        // Same private file that SharedPerferUtil writes. The "" default also covers a file that
        // does not exist yet.
        return context.getSharedPreferences(ThirdConstants.SP.PAY_EXCEPTION, Context.MODE_PRIVATE)
                .getString(ThirdConstants.SP.MOBILE, "");
    }
}
