/*
 * Drives the in-app web screen through Robolectric's shadow WebView. Each test builds the activity
 * with a TASK_KEY extra and checks which URL it loads and which URLs keep the "anbao" JavaScript
 * bridge. It also checks how back presses, activity results and payment events reach the page. The
 * helpers combine as web(open(task(key)).get()) to reach the shadow of the activity's mWebView.
 * The shadow only records calls, so every page-side effect is checked as the last loaded URL
 * string or as a stored intent.
 */
package com.jalneria.secol.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jalneria.secol.eventbus.WxPayEvent;
import com.jalneria.secol.global.ApiConfig;
import com.jalneria.secol.util.WebHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * setup() runs create, start and resume, so the first page load has already happened when the
     * controller is returned.
     */
    private static ActivityController<WebViewActivity> open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    /**
     * TASK_KEY chooses the page; callers chain further putExtra calls for the values that page
     * needs.
     */
    private static Intent task(String key) {
        return new Intent().putExtra("TASK_KEY", key);
    }

    private static ShadowWebView web(Activity a) {
        return shadowOf(((WebViewActivity) a).mWebView);
    }

    @Test
    public void opensThePageOfTheTaskKey() {
        Intent record = task("DA_KA_RECORD").putExtra("sentryID", 3).putExtra("DutyID", 4)
                .putExtra("AttendanceDate", "2026-08-01");
        // The record page gets the three extras as query parameters, plus EffectiveDistance=500,
        // which the intent does not carry.
        assertEquals(ApiConfig.WEB_URL + "Clock_Record.html?SentryID=3&DutyID=4&AttendanceDate=2026-08-01"
                + "&EffectiveDistance=500", web(open(record).get()).getLastLoadedUrl());
        assertEquals(ApiConfig.WEB_URL + "Salary_List.html",
                web(open(task("GONG_ZI_LIST")).get()).getLastLoadedUrl());
        // An unknown key falls back to the Url extra, loaded as it is.
        Intent other = task("NO_SUCH_KEY").putExtra("Url", "http://example.test/a.html");
        assertEquals("http://example.test/a.html", web(open(other).get()).getLastLoadedUrl());
    }

    @Test
    public void onlyTheServersPagesKeepTheBridgeAndFilesReadNoOtherFiles() {
        Intent other = task("NO_SUCH_KEY").putExtra("Url", "http://example.test/a.html");
        // A page from outside the server gets no bridge, while a server page below has one.
        assertNull(web(open(other).get()).getJavascriptInterface("anbao"));

        WebViewActivity a = open(task("GONG_ZI_LIST")).get();
        WebViewClient client = web(a).getWebViewClient();
        // false means the WebView loads the link itself; true means the activity handed it on,
        // here as an ACTION_VIEW intent for a browser.
        assertFalse(client.shouldOverrideUrlLoading(a.mWebView, ApiConfig.BASE_URL + "CommunityServerV3/H5/Salary_Bill.html"));
        assertNotNull(web(a).getJavascriptInterface("anbao"));
        assertTrue(client.shouldOverrideUrlLoading(a.mWebView, "http://example.test/b.html"));
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://example.test/b.html", browser.getDataString());

        // Both file-URL access flags are off for pages on this screen.
        WebSettings settings = a.mWebView.getSettings();
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
    }

    @Test
    public void choosePersonReturnsThePeopleThePageSelected() throws Exception {
        String chosen = "[{\"ID\":1,\"Name\":\"张三\"},{\"ID\":2,\"Name\":\"李四\"},{\"ID\":3,\"Name\":\"王五\"}]";
        WebViewActivity a = open(task("CHOOSE_PERSON").putExtra("CHOOSE_PEOPLE_JSON", chosen)).get();
        String url = web(a).getLastLoadedUrl();
        assertTrue(url.startsWith(ApiConfig.WEB_URL + "Select_People.html?info="));
        // The info parameter is the chosen list, Base64-encoded from UTF-8, so decoding it gives
        // back the exact JSON; without the extra, info is left empty.
        byte[] info = java.util.Base64.getDecoder().decode(Uri.parse(url).getQueryParameter("info"));
        assertEquals(chosen, new String(info, "UTF-8"));
        assertEquals(ApiConfig.WEB_URL + "Select_People.html?info=",
                web(open(task("CHOOSE_PERSON")).get()).getLastLoadedUrl());

        final WebHost host = (WebHost) web(a).getJavascriptInterface("anbao");
        // The bridge methods run on a background thread, as WebView calls them. Idling the main
        // looper afterwards runs any work they posted there before the checks.
        Thread page = new Thread(() -> {
            host.selectPeople("[{\"ID\":2}]");
            host.returnLastPage();
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("[{\"ID\":2}]", shadowOf(a).getResultIntent().getStringExtra("CHOOSE_PEOPLE_JSON"));
    }

    @Test
    public void backKeyAsksThePageOrGoesBackInHistory() {
        WebViewActivity leave = open(task("LEAVE")).get();
        // On the LEAVE page, back is passed to the page's nativeBack function instead of closing
        // the screen.
        assertTrue(leave.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("javascript:nativeBack()", web(leave).getLastLoadedUrl());

        WebViewActivity salary = open(task("GONG_ZI_LIST")).get();
        // When history is available, back calls goBack once and loads no new URL.
        web(salary).setCanGoBack(true);
        assertTrue(salary.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(salary).getGoBackInvocations());
        assertEquals(ApiConfig.WEB_URL + "Salary_List.html", web(salary).getLastLoadedUrl());
    }

    @Test
    public void resultsReachThePage() {
        ActivityController<WebViewActivity> c = open(task("DA_KAR"));
        WebViewActivity a = c.get();
        // Request 10 with result_type 1 passes the scanned text to nativeQrCodeResult; result_type
        // 2 only shows a toast.
        a.onActivityResult(10, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "QR-42"));
        assertEquals("javascript:nativeQrCodeResult(\"QR-42\")", web(a).getLastLoadedUrl());
        a.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("result_type", 2));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());

        // Request 102 turns the chosen place into JSON for nativeGpsResult; altitude is 0.0
        // because the intent has no altitude extra.
        a.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("ADDRESS", "Gate 1")
                .putExtra("ADDRESS_LATITUDE", 30.5).putExtra("ADDRESS_LONGITUDE", 114.25));
        assertEquals("javascript:nativeGpsResult('{\"address\":\"Gate 1\",\"lat\":30.5,\"lon\":114.25,"
                + "\"altitude\":0.0}')", web(a).getLastLoadedUrl());

        // The chosen file's URI reaches the page only after a pause and resume, so the result is
        // held until the screen is back in front.
        a.onActivityResult(200, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/photo/7")));
        c.pause().resume();
        assertEquals("javascript:nativeFileUploadResult('content://media/photo/7')", web(a).getLastLoadedUrl());
    }

    @Test
    public void successfulPaymentClosesTheScreen() {
        WebViewActivity a = open(task("CHARGE")).get();
        // Only a WxPayEvent carrying true closes the screen; false leaves it open.
        EventBus.getDefault().post(new WxPayEvent(false));
        assertFalse(a.isFinishing());
        EventBus.getDefault().post(new WxPayEvent(true));
        assertTrue(a.isFinishing());
    }
}
