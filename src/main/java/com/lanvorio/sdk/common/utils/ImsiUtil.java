package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/** Reads the IMEI and IMSI of the phone's two SIM slots. */
public class ImsiUtil {

    /** One SIM slot's values each; a value that can't be read is null. */
    public static class IMSInfo {
        public String imei_1;
        public String imsi_1;
        public String imei_2;
        public String imsi_2;
    }

    private interface Reader {
        String read();
    }

    private final Context context;

    public ImsiUtil(Context context) {
        this.context = context;
    }

    /** The two slots' values, or null when the phone state can't be read at all. */
    public IMSInfo getIMSInfo() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            IMSInfo info = new IMSInfo();
            info.imei_1 = read(() -> imei(tm, 0));
            info.imei_2 = read(() -> imei(tm, 1));
            info.imsi_1 = read(tm::getSubscriberId);
            info.imsi_2 = read(() -> secondImsi(tm));
            return info;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** A value whose lookup fails (other than for lack of permission) stays null. */
    private static String read(Reader reader) {
        try {
            return reader.read();
        } catch (SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String imei(TelephonyManager tm, int slot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return tm.getImei(slot);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return tm.getDeviceId(slot);
        }
        return slot == 0 ? tm.getDeviceId() : null;
    }

    private String secondImsi(TelephonyManager tm) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }
        SubscriptionManager sm = SubscriptionManager.from(context);
        SubscriptionInfo sub = sm == null ? null : sm.getActiveSubscriptionInfoForSimSlotIndex(1);
        if (sub == null) {
            return null;
        }
        return tm.createForSubscriptionId(sub.getSubscriptionId()).getSubscriberId();
    }
}
