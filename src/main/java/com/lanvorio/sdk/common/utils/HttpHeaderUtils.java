/*
 * Builds the default HTTP request headers. Each call fills a new map with the phone model and
 * Android release from Build and the SDK version constant. It adds the package name, mobile
 * number, network mode, IMSI and IMEI, all read through SystemUtils.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.os.Build;

import com.lanvorio.sdk.common.constants.ThirdConstants;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaderUtils {

    private HttpHeaderUtils() {
    }

    /** The default request headers: the phone, the network and the SDK's version. */
    public static Map<String, String> getHeadersByDefault(Context context) {
        // A fresh map on every call lets a caller add or change headers without affecting other
        // requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(ThirdConstants.MOBILE_MODEL, Build.MODEL);
        headers.put(ThirdConstants.OS_VERSION, Build.VERSION.RELEASE);
        headers.put(ThirdConstants.VERSION_CODE, ThirdConstants.SDK_VERSION);
        headers.put(ThirdConstants.PACKAGE_NAME, SystemUtils.getPackageName(context));
        headers.put(ThirdConstants.MOBILE, SystemUtils.getMobileNum(context));
        headers.put(ThirdConstants.NET_MODE, SystemUtils.getNetworkInfo(context));
        headers.put(ThirdConstants.MOBILEIMSI, SystemUtils.getIMSI(context));
        headers.put(ThirdConstants.MOBILEIMEI, SystemUtils.getIMEI(context));
        return headers;
    }
}
