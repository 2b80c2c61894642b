package com.jalneria.secol.activity;

import android.app.Activity;

import com.jalneria.secol.R;
import com.jalneria.secol.fragment.main.HomeFragment;
import com.jalneria.secol.global.PlatformConfig;

/**
 * The launcher: stores the platform values and shows the home screen in its container.
 */
public class MainActivity extends BaseActivity {
    /**
     * The running main screen; it owns the MapDataViewModel that other screens share.
     */
    public static Activity MActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        MActivity = this;
        hiddenTitleBar();
        PlatformConfig.initPlatform(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new HomeFragment()).commit();
    }
}
