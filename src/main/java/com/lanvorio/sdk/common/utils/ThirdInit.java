/*
 * Picks one IMEI from the two-slot data exposed by ImsiUtil, saves it through SharedPerferUtil and
 * returns it. getSimInfoMap copies a slot's IMEI and IMSI into the map only when both are
 * non-empty, so each slot is either complete or absent. getImei then prefers slot 1, falls back to
 * slot 2, and returns null without saving anything when neither slot is complete.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取双卡用户的IMEI并保存
 */
public class ThirdInit {

    /**
     * The first two branches both pick slot 1 whenever it is complete. Slot 2 is chosen only when
     * slot 1 is incomplete, and the IMEI is saved before it is returned.
     */
    public static String getImei(Context context) {//双卡获取IMEI规则

        // Each lookup calls getSimInfoMap again, so one getImei call builds four maps and four
        // ImsiUtil instances.
        String imei_1 = (String) getSimInfoMap(context).get("imei_1");
        String imsi_1 = (String) getSimInfoMap(context).get("imsi_1");

        String imei_2 = (String) getSimInfoMap(context).get("imei_2");
        String imsi_2 = (String) getSimInfoMap(context).get("imsi_2");

        String imei = null;
        if (!TextUtils.isEmpty(imei_1) && !TextUtils.isEmpty(imsi_1) &&
                !TextUtils.isEmpty(imei_2) && !TextUtils.isEmpty(imsi_2)) {

            SharedPerferUtil.getInstance().setImei(context, imei_1);
            imei = imei_1;

        } else if (!TextUtils.isEmpty(imei_1) && !TextUtils.isEmpty(imsi_1)
                && (TextUtils.isEmpty(imei_2) || TextUtils.isEmpty(imsi_2))) {

            SharedPerferUtil.getInstance().setImei(context, imei_1);
            imei = imei_1;

        } else if (!TextUtils.isEmpty(imei_2) && !TextUtils.isEmpty(imsi_2)
                && (TextUtils.isEmpty(imei_1) || TextUtils.isEmpty(imsi_1))) {
            SharedPerferUtil.getInstance().setImei(context, imei_2);
            imei = imei_2;
        }
        return imei;
    }

    /**
     * 双卡imsi,imei信息
     *
     * @param context
     * @return
     */
    private static Map getSimInfoMap(Context context) {
        // getIMSInfo() is called again for every field read; when it returns null, the map stays
        // empty.
        ImsiUtil imsiUtil = new ImsiUtil(context);
        Map map = new HashMap();
        if (imsiUtil.getIMSInfo() != null) {
            // Both the IMEI and the IMSI must be non-empty for the pair to be stored, so getImei
            // never sees half of a slot.
            if (!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_1)
                    && !TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_1)) {
                map.put("imei_1", imsiUtil.getIMSInfo().imei_1);
                map.put("imsi_1", imsiUtil.getIMSInfo().imsi_1);
            }

            if (!TextUtils.isEmpty(imsiUtil.getIMSInfo().imei_2)
                    && !TextUtils.isEmpty(imsiUtil.getIMSInfo().imsi_2)) {
                map.put("imei_2", imsiUtil.getIMSInfo().imei_2);
                map.put("imsi_2", imsiUtil.getIMSInfo().imsi_2);
            }
        }
        return map;
    }



}
