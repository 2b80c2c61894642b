/*
 * Reports whether the device has an active, connected network. A null context, a missing
 * connectivity service or no active network all count as offline.
 */
package com.jalneria.secol.thirdLibs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetWorkUtil {
    /**
     * 是否有网络连接，context为空时视为无网络
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, info is null and the result is false, as it is when no
        // network is active.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
