/*
 * Keeps one Context for the plugin and turns it into the phone info string through DeviceHelper.
 * init must run before getClientInfo, or the helper gets a null context.
 */
package com.pribetra.plugin.common;

import android.content.Context;

import com.pribetra.plugin.data.DeviceHelper;

public final class AppConfig {
    private static final AppConfig instance = new AppConfig();

    private Context context;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * The given context is stored as is.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * 提交支付时上报的手机信息;
     */
    public String getClientInfo() {
        return DeviceHelper.getInstance().getPhoneInfo(context);
    }
}
