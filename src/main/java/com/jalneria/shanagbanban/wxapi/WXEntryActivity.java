package com.jalneria.shanagbanban.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

// 调用分享或登录起的activity
public class WXEntryActivity extends AbsWXCallbackActivity {
}
