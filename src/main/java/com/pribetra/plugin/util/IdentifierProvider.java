/*
 * Sources of a device identifier, returned by getProviders as a fresh array with the device ID
 * source before the ANDROID_ID one. Each fetch either returns a non-empty string or throws
 * IdentifierException, with require turning a null or empty value into that exception.
 */
package com.pribetra.plugin.util;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pribetra.plugin.exception.IdentifierException;

/*
 * 设备标识的来源, 按顺序尝试: 设备号, ANDROID_ID;
 */
abstract class IdentifierProvider {

    static IdentifierProvider[] getProviders() {
        return new IdentifierProvider[] {new DeviceIdProvider(), new AndroidIdProvider()};
    }

    /**
     * Throws IdentifierException when this source has no identifier.
     */
    abstract String fetch(Context context);

    static String require(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IdentifierException();
        }
        return value;
    }

    private static final class DeviceIdProvider extends IdentifierProvider {
        @Override
        String fetch(Context context) {
            try {
                // The permission check runs before TelephonyManager is used; a SecurityException
                // from anywhere in this block becomes IdentifierException, so callers see one
                // failure type.
                IdentifierLoader.requirePermission(context, Manifest.permission.READ_PHONE_STATE);
                return require(((TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE)).getDeviceId());
            } catch (SecurityException e) {
                throw new IdentifierException();
            }
        }
    }

    private static final class AndroidIdProvider extends IdentifierProvider {
        @Override
        String fetch(Context context) {
            return require(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        }
    }
}
