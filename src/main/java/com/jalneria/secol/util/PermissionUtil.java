/*
 * Requests only the permissions not yet granted and keeps one pending listener in a static field.
 * BaseActivity passes the system's answer to onRequestPermissionsResult. A full grant calls
 * granted. The first refused permission decides between shouldShowRequestPermissionRationale and
 * alwaysDenied. AskForPermissionTip offers a button to the app's settings page for permissions the
 * user must turn on by hand.
 */
package com.jalneria.secol.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; the answer arrives through BaseActivity.onRequestPermissionsResult.
 */
public class PermissionUtil {
    /**
     * This request code lets onRequestPermissionsResult ignore answers to other requests.
     */
    private static final int REQUEST_CODE = 0x50;
    /**
     * Only one request can be pending. A second ask before the answer replaces the first listener,
     * and the first is never called.
     */
    private static AskPermissionListener sListener;

    public interface AskPermissionListener {
        void granted();

        void shouldShowRequestPermissionRationale();

        void alwaysDenied();
    }

    /**
     * When nothing is missing, including when no permissions are passed, granted is called
     * synchronously and no system dialog appears.
     */
    public static void askPermission(Activity activity, AskPermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.granted();
            return;
        }
        // The listener is stored before the request, because the answer arrives later through the
        // activity.
        sListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        AskPermissionListener listener = sListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        // Clearing the listener before looking at the results means a repeated answer to the same
        // request is ignored.
        sListener = null;
        // 请求被中断时结果为空，不算授权
        if (grantResults.length == 0) {
            return;
        }
        // For example, with camera granted and location refused but still askable, the loop stops
        // at location, calls shouldShowRequestPermissionRationale and never calls granted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // A false here right after a refusal means the system will not ask again, so the
                // listener is sent to alwaysDenied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    listener.shouldShowRequestPermissionRationale();
                } else {
                    listener.alwaysDenied();
                }
                return;
            }
        }
        listener.granted();
    }

    /**
     * 提示用户到设置页开启权限
     */
    public static void AskForPermissionTip(final Activity activity, String message) {
        // The button opens the system's application details screen for this app's own package.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
