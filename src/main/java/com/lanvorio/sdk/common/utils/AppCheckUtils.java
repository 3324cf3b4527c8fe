/*
 * Tells whether a package is installed by asking the PackageManager for it; a missing package
 * raises NameNotFoundException, which becomes false.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppCheckUtils {

    private AppCheckUtils() {
    }

    /** True when the package is installed on this phone. */
    public static boolean checkApp(Context context, String packageName) {
        try {
            // Flag 0 is used because only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
