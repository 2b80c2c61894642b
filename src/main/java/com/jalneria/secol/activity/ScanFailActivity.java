package com.jalneria.secol.activity;

import android.view.View;

import com.jalneria.secol.R;

/**
 * Tells that the QR code sign failed; its button closes it.
 */
public class ScanFailActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_scan_fail;
    }

    @Override
    public void initData() {
        setTitleText("打卡失败");
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
