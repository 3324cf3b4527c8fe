/*
 * Builds the URL-encoded device summary for links to the plugin server through one eagerly created
 * shared instance: getPhoneInfo joins the model, release, active network type and
 * IdentifierLoader's identifier with pipes, then encodes the result.
 */
package com.pribetra.plugin.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.pribetra.plugin.util.IdentifierLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class DeviceHelper {
    private static final DeviceHelper instance = new DeviceHelper();

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return instance;
    }

    /**
     * 机型|系统版本|网络类型|设备标识, 已URL编码, 可直接拼进链接;
     */
    public String getPhoneInfo(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A missing active network is written as none rather than failing on null.
        String info = Build.MODEL + "|" + Build.VERSION.RELEASE + "|"
                + (network == null ? "none" : network.getTypeName()) + "|"
                + IdentifierLoader.getIdentifier(context, false);
        try {
            return URLEncoder.encode(info, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
