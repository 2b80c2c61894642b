/*
 * Wraps a short-length Toast that is built now and shown when show is called.
 */
package com.jalneria.secol.thirdLibs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast.
 */
public class ToastUtil {
    private final Toast mToast;

    /**
     * The toast is made at construction with LENGTH_SHORT, and show may be called later, or more
     * than once.
     */
    public ToastUtil(Context context, String msg) {
        mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public void show() {
        mToast.show();
    }
}
