/*
 * Sends an info-level message to the Android log under the given tag.
 */
package com.jalneria.secol.util;

import android.util.Log;

public class LogUtil {
    public static void LogI(String tag, String msg) {
        Log.i(tag, msg);
    }
}
