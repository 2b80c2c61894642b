/*
 * Lays the groundwork that every screen subclass inherits. It records the running screen with
 * ActivityManager in onCreate and onResume, and it sends runtime-permission results on to
 * PermissionUtil. It also gives subclasses helpers to hide the title bar, show the back view, set
 * the title and show a short toast. The bindings made in onCreate last until onDestroy releases
 * them.
 */
package com.jalneria.secol.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalneria.secol.R;
import com.jalneria.secol.util.ActivityManager;
import com.jalneria.secol.util.PermissionUtil;

/**
 * Base of every screen: sets the layout, binds its views, then calls initData(). Each layout includes
 * the title bar (layout_title_bar).
 */
public abstract class BaseActivity extends FragmentActivity {
    @BindView(R.id.ll_title_bar)
    View mTitleBar;
    @BindView(R.id.tv_back)
    View mTvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private Unbinder mUnbinder;

    public abstract int getLayoutResId();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is recorded before the layout is set, and onResume records it again, so
        // coming back to this screen makes it the current one once more.
        ActivityManager.getInstance().setCurrentActivity(this);
        setContentView(getLayoutResId());
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout. initData runs after binding, so subclasses can use mTitleBar, mTvBack
        // and mTvTitle inside it.
        mUnbinder = ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the three title-bar fields are null, so hiddenTitleBar, showBack and
        // setTitleText must not be called once the screen is destroyed.
        mUnbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each result is still passed to the framework first, then to PermissionUtil along with
        // this activity.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void hiddenTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }

    public void showBack() {
        mTvBack.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_back)
    public void onBack() {
        finish();
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
