/*
 * Reads this app's version name and package name from the package manager.
 */
package com.jalneria.secol.thirdLibs.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtil {
    /**
     * If the package manager cannot find this app's own package, the version name is returned as
     * an empty string instead of an exception.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
