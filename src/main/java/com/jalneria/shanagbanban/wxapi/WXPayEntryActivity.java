package com.jalneria.shanagbanban.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

// 调用支付起的activity
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
