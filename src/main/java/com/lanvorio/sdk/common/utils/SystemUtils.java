/*
 * Static helpers that read device and network facts through Android system services: a label for
 * the active connection, the system default HTTP proxy, the package name, phone numbers, SIM and
 * subscriber details, and the IMEI and IMSI. Results are kept in static fields shared by every
 * caller. getNetworkInfo asks getProxy whether a default proxy exists to choose a "-wap" or "-net"
 * suffix. getMTKDoubleSIMInfo rebuilds its map on each call and tries slot-1 methods by
 * reflection. getIMEI and getIMSI read the system only on their first call and return the cached
 * value afterwards.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lanvorio.sdk.common.manager.SPManager;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

//APK系统辅助（基础信息，电话处理等）
public class SystemUtils {

    /**
     * Last label computed by getNetworkInfo; it is reset to "unknow" at the start of each call.
     */
    private static String networkType = "unknow";
    /**
     * Written only by getMTKDoubleSIMInfo, which adds SIM headers around whatever text it already
     * holds.
     */
    private static String simInfoText = "";
    /**
     * Subscriber ID of the default slot, refreshed on every getMTKDoubleSIMInfo call.
     */
    private static String subscriberId;
    /**
     * Set only when every reflective slot-1 call succeeds; when one fails it keeps the value from
     * an earlier call.
     */
    private static String subscriberId2;
    /**
     * Replaced by a new HashMap on each getMTKDoubleSIMInfo call, so entries from an earlier call
     * never carry over.
     */
    private static Map simInfoMap;
    /**
     * Cache for getIMEI: null means not read yet, and an empty string means the system returned
     * none.
     */
    private static String imei;
    private static String imsi;

    /**
     * 获取网络连接方式（wifi、gprs、3g、edge 等）
     *
     * @param context
     * @return
     */
    public static String getNetworkInfo(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Reset first so that a call with no active network returns "unknow" rather than the
        // previous label.
        networkType = "unknow";

        if (info != null) {
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    networkType = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager manager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    int internetType = manager.getNetworkType();

                    // A non-null proxy selects the "-wap" label and null selects "-net"; for
                    // example, GPRS with a default proxy host gives "gprs-wap".
                    Proxy p = getProxy(context);
                    if (internetType == TelephonyManager.NETWORK_TYPE_GPRS) {
                        if (p != null) {
                            // 如果使用代理
                            networkType = "gprs-wap";
                        } else {
                            networkType = "gprs-net";
                        }
                    } else if (internetType != TelephonyManager.NETWORK_TYPE_EDGE
                            && internetType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        if (p != null) {
                            networkType = "3g-wap";
                        } else {
                            networkType = "3g-net";
                        }
                    } else {
                        if (p != null) {
                            networkType = "edge-wap";
                        } else {
                            networkType = "edge-net";
                        }
                    }
                    break;
                // Connection types other than Wi-Fi and mobile give "unknow".
                default:
                    networkType = "unknow";
                    break;

            }
        }
        return networkType;
    }

    /**
     * Returns null on Wi-Fi, when no default proxy host is set, or when any step throws, because
     * the catch swallows the exception and leaves proxy null.
     */
    public static Proxy getProxy(Context context) {
        Proxy proxy = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int type = networkInfo.getType();
                // On Wi-Fi, null is returned even when a default proxy host exists. With no active
                // network the host check still runs.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return proxy;
                }
            }
            String proxyHost = android.net.Proxy.getDefaultHost();
            if (!(proxyHost == null || proxyHost.equals(""))) {
                // Builds an HTTP proxy from the system default host and port; this assignment is
                // the only way the result becomes non-null.
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, android.net.Proxy.getDefaultPort()));
            }
        } catch (Exception e) {
        }
        return proxy;
    }

    /**
     * A null context gives null rather than an exception.
     */
    public static String getPackageName(Context context) {

        if (context != null) {
            return context.getPackageName();
        }
        return null;

    }

    /**
     * Reads the number saved through SPManager, not the number reported by the device.
     */
    public static String getMobileNum(Context context) { // 手机号

        return SPManager.getMOBILEFromDataBase(context);
    }

    public static String getNativePhoneNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Comes straight from TelephonyManager and can be null or empty when the SIM does not
        // report its number.
        return telephonyManager.getLine1Number();

    }

    /**
     * Fills simInfoMap with default-slot values, then adds slot-1 values with a "_1" key suffix.
     * It returns the first non-empty subscriber ID, preferring the default slot.
     */
    public static String getMTKDoubleSIMInfo(Context context) {
        simInfoMap = new HashMap();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simInfoMap.put("CallState", tm.getCallState() + "");
        simInfoMap.put("DataState", tm.getDataState() + "");
        simInfoMap.put("DeviceId", tm.getDeviceId());
        simInfoMap.put("Line1Number", tm.getLine1Number());
        simInfoMap.put("NetworkCountryIso", tm.getNetworkCountryIso());
        simInfoMap.put("NetworkOperator", tm.getNetworkOperator());
        simInfoMap.put("NetworkOperatorName", tm.getNetworkOperatorName());
        simInfoMap.put("SimSerialNumber", tm.getSimSerialNumber());
        simInfoMap.put("PhoneType", tm.getPhoneType() + "");
        simInfoMap.put("SimCountryIso", tm.getSimCountryIso());
        simInfoMap.put("SimOperator", tm.getSimOperator());
        simInfoMap.put("SimOperatorName", tm.getSimOperatorName());
        simInfoMap.put("SimSerialNumber", tm.getSimSerialNumber());
        simInfoMap.put("SimState", tm.getSimState() + "");
        simInfoMap.put("SubscriberId", tm.getSubscriberId());
        // Read back from the map so the return rules below can use it.
        subscriberId = (String) simInfoMap.get("SubscriberId");
        try {
            // slotId 0为卡1 1为卡2
            // 根据反射调用 双卡的 方法
            Method getState = tm.getClass().getDeclaredMethod("getCallStateGemini", int.class);
            simInfoText = "SIM卡1信息:\n" + simInfoText;
            simInfoText = simInfoText + "\n\nSIM卡2信息:";
            int slotId = 1;
            // Concatenating with "" turns a null result into the text "null". The subscriber ID is
            // stored as is, so subscriberId2 stays null when there is none.
            simInfoMap.put("CallState_" + slotId, getState.invoke(tm, slotId) + "");
            simInfoMap.put("DataState_" + slotId, tm.getClass().getMethod("getDataStateGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("DeviceId_" + slotId, tm.getClass().getMethod("getDeviceIdGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("Line1Number_" + slotId, tm.getClass().getMethod("getLine1NumberGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("NetworkCountryIso_" + slotId, tm.getClass().getMethod("getNetworkCountryIsoGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("NetworkOperator_" + slotId, tm.getClass().getMethod("getNetworkOperatorGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("NetworkOperatorName_" + slotId, tm.getClass().getMethod("getNetworkOperatorNameGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimSerialNumber_" + slotId, tm.getClass().getMethod("getSimSerialNumberGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("PhoneType_" + slotId, tm.getClass().getMethod("getPhoneTypeGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimCountryIso_" + slotId, tm.getClass().getMethod("getSimCountryIsoGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimOperator_" + slotId, tm.getClass().getMethod("getSimOperatorGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimOperatorName_" + slotId, tm.getClass().getMethod("getSimOperatorNameGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimSerialNumber_" + slotId, tm.getClass().getMethod("getSimSerialNumberGemini", int.class).invoke(tm, slotId) + "");
            simInfoMap.put("SimState_" + slotId, tm.getClass().getMethod("getSimStateGemini", int.class).invoke(tm, slotId) + "");
            // The result is cast to String rather than concatenated, so a missing ID stays null
            // instead of becoming "null".
            simInfoMap.put("SubscriberId_" + slotId, (String) tm.getClass().getMethod("getSubscriberIdGemini", int.class).invoke(tm, slotId));
            subscriberId2 = (String) simInfoMap.get("SubscriberId_" + slotId);
        } catch (Exception e) {
            // Any failure lands here with the single-SIM header. Slot-1 entries stored before the
            // failure stay in the map.
            simInfoText = "SIM卡信息:\n" + simInfoText;
        }
        // A non-empty default-slot ID always wins, even when slot 1 also has one.
        if (subscriberId != null && subscriberId.length() > 0) {
            return subscriberId;
        }
        if (subscriberId != null && subscriberId.length() > 0 && (subscriberId2 != null && subscriberId2.length() > 0)) {
            return subscriberId;
        }
        // Example: a default ID of "" with a non-empty slot-1 ID returns the slot-1 ID. A null
        // default ID returns subscriberId2, which may itself be null.
        if (subscriberId == null || (subscriberId.length() == 0 && (subscriberId2 != null && subscriberId2.length() > 0))) {
            return subscriberId2;
        }
        // Reached when the default ID is empty and slot 1 has none, so the empty string is
        // returned.
        return subscriberId;
    }

    /**
     * Once read, the value is cached for the life of the process, even when it is an empty string,
     * so the system is queried at most once.
     */
    public static String getIMEI(Context ctx) {
        if (imei != null) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // A null device ID is stored as "", which keeps later calls from querying again.
        imei = tm.getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * Uses the same cache rule as getIMEI: the first result, or "" when null, is returned forever
     * after.
     */
    public static String getIMSI(Context ctx) {
        if (imsi != null) {
            return imsi;
        }
        imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

}
