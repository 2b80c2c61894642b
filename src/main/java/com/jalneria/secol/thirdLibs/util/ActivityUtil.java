/*
 * Starts a screen of the given class from an activity, and does nothing when the activity is null.
 */
package com.jalneria.secol.thirdLibs.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens.
 */
public class ActivityUtil {
    /**
     * 打开页面，activity为空时不打开
     */
    public static void showActivity(Activity activity, Class<?> cls) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, cls));
        }
    }
}
