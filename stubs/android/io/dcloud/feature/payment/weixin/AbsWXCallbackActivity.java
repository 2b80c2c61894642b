// Stand-in for DCloud's WeChat sign-in/share callback activity, which no registry serves: it takes
// the intent WeChat starts it with and finishes, the way the real one returns to the app.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
