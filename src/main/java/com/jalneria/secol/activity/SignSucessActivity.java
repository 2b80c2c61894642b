/*
 * The success screen opens after a sign-in submission succeeds; it sets its title and lets
 * btn_close finish it.
 */
package com.jalneria.secol.activity;

import android.view.View;

import com.jalneria.secol.R;

/**
 * Tells that the sign succeeded; its button closes it.
 */
public class SignSucessActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_sign_sucess;
    }

    @Override
    public void initData() {
        setTitleText("打卡成功");
        // btn_close is part of activity_sign_sucess rather than the bound title bar, so it is
        // looked up by hand after BaseActivity has set the layout.
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
