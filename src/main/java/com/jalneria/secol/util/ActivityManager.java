/*
 * Keeps a weak reference to the current activity in one process-wide instance, which can be read
 * from anywhere.
 */
package com.jalneria.secol.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Knows which screen is current; BaseActivity tells it.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * The weak reference lets a finished activity be collected, so getCurrentActivity returns null
     * before any activity is set or after the last one is gone.
     */
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the reference. The last activity that reports itself is the current
        // one.
        mCurrentActivity = new WeakReference<>(activity);
    }
}
