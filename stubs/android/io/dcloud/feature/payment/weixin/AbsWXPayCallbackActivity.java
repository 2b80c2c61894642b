// Stand-in for DCloud's WeChat pay callback activity, which no registry serves: it takes the
// callback intent and finishes, answering unpaid (RESULT_CANCELED), as no payment service is here.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
