/*
 * Exposes methods that H5 page scripts can call, and forwards each call to a HostCallBack on the
 * activity's UI thread.
 */
package com.jalneria.secol.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalneria.secol.thirdLibs.widget.TakePicPopupWin;
import com.jalneria.secol.viewModel.MapDataViewModel;

/**
 * The H5 pages' "anbao" object: hands the page's calls to the hosting screen on its UI thread.
 */
public class WebHost {
    /**
     * This is the activity whose UI thread receives every forwarded call.
     */
    public Activity activity;
    private HostCallBack mCallBack;
    private MapDataViewModel mMapModel;

    /**
     * Only the activity and the callback are stored here. The map model is set separately through
     * setmMapModel.
     */
    public WebHost(Activity activity, TakePicPopupWin takePicPopupWin, WebView webView, HostCallBack callBack) {
        this.activity = activity;
        this.mCallBack = callBack;
    }

    public void setmMapModel(MapDataViewModel mapModel) {
        mMapModel = mapModel;
    }

    // 页面选择了人员
    @JavascriptInterface
    public void selectPeople(final String json) {
        // WebView runs JavascriptInterface methods on a background thread, so the callback is
        // posted to the UI thread before it touches any views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallBack.onSelectPeople(json);
            }
        });
    }

    // 页面要求返回上一页
    @JavascriptInterface
    public void returnLastPage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCallBack.onReturnLastPage();
            }
        });
    }

    /**
     * Both methods are always called on the UI thread, and the JSON is passed on as the page sent
     * it.
     */
    public interface HostCallBack {
        void onSelectPeople(String json);

        void onReturnLastPage();
    }
}
