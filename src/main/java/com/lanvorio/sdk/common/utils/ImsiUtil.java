package com.lanvorio.sdk.common.utils;

import android.content.Context;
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

    private final Context context;

    public ImsiUtil(Context context) {
        this.context = context;
    }

    /** The two slots' values, or null when the phone state can't be read at all. */
    public IMSInfo getIMSInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            IMSInfo info = new IMSInfo();
            // A SecurityException from any of these reads makes the whole result null, not just
            // one slot's values.
            info.imei_1 = tm.getImei(0);
            info.imei_2 = tm.getImei(1);
            // The default subscription's IMSI is stored as slot 1's.
            info.imsi_1 = tm.getSubscriberId();
            SubscriptionInfo second = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(1);
            // With no active SIM at slot index 1, imsi_2 stays null. Slot indexes 0 and 1 are the
            // first and second slots.
            if (second != null) {
                info.imsi_2 = tm.createForSubscriptionId(second.getSubscriptionId()).getSubscriberId();
            }
            return info;
        } catch (SecurityException e) {
            return null;
        }
    }
}
