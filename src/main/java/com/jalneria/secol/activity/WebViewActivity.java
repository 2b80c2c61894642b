/*
 * Shows the app's server HTML pages in a WebView and connects them to native features. The
 * launching Intent's TASK_KEY picks a page under ApiConfig.WEB_URL. An unknown key falls back to
 * the raw Url extra. initData sets up the WebView, exposes a WebHost to scripts as "anbao", and
 * loads the chosen page. Native results go back into the page as calls to global JavaScript
 * functions such as nativeQrCodeResult, nativeGpsResult, nativePhotoResult and
 * nativeFileUploadResult, made from onActivityResult and onResume. The activity finishes when a
 * WxPayEvent reports success or when the page asks to go back through the WebHost callback.
 */
package com.jalneria.secol.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.jalneria.secol.R;
import com.jalneria.secol.eventbus.StaySamePlaceEvent;
import com.jalneria.secol.eventbus.WxPayEvent;
import com.jalneria.secol.global.ApiConfig;
import com.jalneria.secol.global.GlobalValue;
import com.jalneria.secol.global.PlatformConfig;
import com.jalneria.secol.model.CommonBean;
import com.jalneria.secol.thirdLibs.util.ImageUtil;
import com.jalneria.secol.thirdLibs.widget.TakePicPopupWin;
import com.jalneria.secol.util.AndroidBug5497Workaround;
import com.jalneria.secol.util.GsonUtil;
import com.jalneria.secol.util.WebHost;
import com.jalneria.secol.viewModel.MapDataViewModel;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * ButterKnife fills this field from R.id.webview; every method below dereferences it without a
     * check, so binding must be done before initData runs.
     */
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Kept non-null: the switch in initData and the equals calls in onKeyDown would throw on null,
     * so a missing extra is turned into the empty string, which falls to the default branch.
     */
    private String mTaskKey = "";
    /**
     * Read only by the default branch of the task-key switch, for keys that map to no fixed page.
     */
    private String mUrl; // 指定要加载的地址
    private boolean mShowTitleBar; // 是否显示标题栏。
    /**
     * Results arriving with this request code are read as QR scan outcomes in onActivityResult.
     */
    private final int REQUEST_CODE = 10;
    /**
     * Sent as TaskID for TASK_TRACE and as TaskRecordID for TASK_RECORD, on the same page.
     */
    private int mTaskId = 0;
    private int mSentryID = 0;
    private int mDutyID = 0;
    /**
     * Can become null after initData, because getStringExtra returns null when the extra is
     * absent; the branches that put it into a URL reset it to "" first.
     */
    private String mAttendanceDate = "";
    private final String TAG = "WebViewActivity";
    /**
     * Holds the JavaScript bridge and the photo popup; the long-press handler also reads its
     * activity field.
     */
    private WebHost mWebHost;
    /**
     * These three page names serve both to build URLs and, in onKeyDown, to spot pages whose back
     * press is handed to the page.
     */
    private String mWorkDailyAdd = "Work_Daily_Add.html";
    private String mAlarmReported = "Alarm_Reported.html";
    private String mWorkScheduleCalendar = "Work_Schedule_Calendar.html";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskKey = intent.getStringExtra("TASK_KEY");
            if (mTaskKey == null) {
                mTaskKey = "";
            }
            mUrl = intent.getStringExtra("Url");
            mShowTitleBar = intent.getBooleanExtra("ShowTitleBar", false);
            mTaskId = intent.getIntExtra("TASK_ID", 0);
            mSentryID = intent.getIntExtra("sentryID", 0);
            mDutyID = intent.getIntExtra("DutyID", 0);
            // Unlike TASK_KEY, this extra is not defaulted here and stays null when missing.
            mAttendanceDate = intent.getStringExtra("AttendanceDate");
            mChoosedPeopleJson = intent.getStringExtra("CHOOSE_PEOPLE_JSON");
            if (mChoosedPeopleJson == null) {
                mChoosedPeopleJson = "";
            }
        }

        // With no title bar the page title is never shown; with one, onPageFinished copies each
        // loaded page's document title into it.
        if (!mShowTitleBar)
            hiddenTitleBar();
        else
            showBack();

        WebSettings webSettings = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop on, hence the version guard.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every load goes to the network even though an app cache path is set above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

        mTakePicPopWin = new TakePicPopupWin();
        // The callback ties the page's actions to this activity: chosen people are saved in
        // mResultBundle, and a return request finishes with RESULT_OK.
        mWebHost = new WebHost(this, mTakePicPopWin, mWebView, new WebHost.HostCallBack() {
            @Override
            public void onSelectPeople(String selectedPeopleJson) {
                // 可以保存这个数据，之后选择完之后返回给前一个页面。
                mResultBundle.putString("CHOOSE_PEOPLE_JSON", selectedPeopleJson);
            }

            @Override
            public void onReturnLastPage() {
                // Only a person-picking session sends the saved bundle back to the caller; every
                // other task key returns RESULT_OK with no data.
                if (mTaskKey.equalsIgnoreCase("CHOOSE_PERSON")) {
                    Intent intent1 = new Intent();
                    intent1.putExtras(mResultBundle);
                    setResult(RESULT_OK, intent1);
                } else {
                    setResult(RESULT_OK);
                }
                WebViewActivity.this.finish();
            }
        });
        // The map view model is scoped to MainActivity, so the page shares the instance that
        // activity holds; when MainActivity.MActivity is null the WebHost gets no map model.
        if (MainActivity.MActivity != null) {
            MapDataViewModel mapDataViewModel = ViewModelProviders.of((FragmentActivity)
                    MainActivity.MActivity).get(MapDataViewModel.class);
            mWebHost.setmMapModel(mapDataViewModel);
        }
        // Pages reach the WebHost methods through the global JavaScript object named anbao.
        mWebView.addJavascriptInterface(mWebHost, "anbao");

        //web 调用 JS , 不允许从文件跨域访问其他的文件。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From Jelly Bean on the setter is called directly; older WebSettings are looked up by
            // reflection, and any failure is only logged.
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method m = mWebView.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mWebView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false for a missing or unknown hit result lets the default long-press
                // handling run.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;
                Log.i(TAG, "check current type:" + type);
                // 如果是图片类型
                if (WebView.HitTestResult.IMAGE_TYPE == type) {
                    // 获取图片的base64数据
                    String img_base64 = result.getExtra();     // base64
                    // Only data URIs can be saved; an extra with no comma, such as a plain image
                    // URL, is ignored but still consumes the long press.
                    if (img_base64 == null || !img_base64.contains(",")) {
                        return true;
                    }
                    // For "data:image/png;base64,AAAA" the part after the first comma, "AAAA", is
                    // decoded with the DEFAULT alphabet.
                    byte[] bytes = Base64.decode(img_base64.split(",")[1], Base64.DEFAULT);// 注意是DEFAULT
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // The file name is the current time as fourteen digits, year down to second,
                    // plus ".jpg", so two saves within one second get the same name.
                    String img_name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
                    try {
                        ImageUtil.saveImage(mWebHost.activity, bitmap, img_name);
                        Toast.makeText(WebViewActivity.this, "图片已保存到相册", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(WebViewActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
                    }
                }
                // Every typed hit, image or not, consumes the long press.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 获取页面内标题
                if (mShowTitleBar)
                    setTitleText(view.getTitle());

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 电话和本应用服务器以外的页面交给系统打开，不在这里调用 anbao 接口
                if (url.startsWith("tel:") || !url.startsWith(ApiConfig.BASE_URL)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Below Android O the WebView is told to load the URL itself and the event is
                // consumed; from O on, returning false lets the WebView load it normally.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        // Each fixed key maps to one page under ApiConfig.WEB_URL; some pages get query parameters
        // built from the Intent extras.
        switch (mTaskKey) {
            case "TAKE_OVER":                      // 值班接班
                // url ： webView + "Duty_Handover.html?shiftType=TO"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Duty_Handover.html?shiftType=TO");
                break;
            case "SHIFT":                           // 值班交班
                // url ： webView + "Duty_Handover.html?shiftType=FROM"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Duty_Handover.html?shiftType=FROM");
                break;
            case "TEMP_TASK_PUBLISH":               // 临时任务发布
                // url ： webView + "Temporary_Duty_Send.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Temporary_Duty_Send.html");
                break;
            case "GONG_ZI_LIST":                    // 我的工资列表
                // url ： webView + "Salary_List.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Salary_List.html");
                break;
            case "GONG_ZI_COUNT":                   // 工资统计
                // url ： webView + "Salary_Bill.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Salary_Bill.html");
                break;
            case "DA_KA_RECORD":                    // 带考勤的打卡记录
                if (TextUtils.isEmpty(mAttendanceDate))
                    mAttendanceDate = "";
                // For SentryID 3, DutyID 7 and no date, the query becomes
                // "SentryID=3&DutyID=7&AttendanceDate=&EffectiveDistance=" plus
                // PlatformConfig.MAX_SIGN_DISTANCE, with no literal "null".
                mWebView.loadUrl(ApiConfig.WEB_URL + "Clock_Record.html?SentryID=" + mSentryID + "&DutyID=" + mDutyID + "&AttendanceDate=" + mAttendanceDate + "&EffectiveDistance=" + PlatformConfig.MAX_SIGN_DISTANCE);
                break;
            case "DA_KAR":                         // 无考勤的打卡
                // url ： webView + "Clock.html"
                if (TextUtils.isEmpty(mAttendanceDate))
                    mAttendanceDate = "";
                mWebView.loadUrl(ApiConfig.WEB_URL + "Clock.html");
                break;
            case "TASK_TRACE":                      // 临时任务追踪
                mWebView.loadUrl(ApiConfig.WEB_URL + "Temporary_Duty_Record.html?TaskID=" + mTaskId);
                break;
            case "TASK_RECORD":                  // 临时任务签到
                mWebView.loadUrl(ApiConfig.WEB_URL + "Temporary_Duty_Record.html?TaskRecordID=" + mTaskId);
                break;
            case "LEGEND":                       // 图例
                // url ： webView + "Image_Example.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Image_Example.html");
                break;
            case "REPORT_POLICE":                 // 上报警情
                mWebView.loadUrl(ApiConfig.WEB_URL + mAlarmReported + "?entry=home");
                break;
            case "TODAY_TASK":                     // 今日任务
                if (TextUtils.isEmpty(mAttendanceDate))
                    mAttendanceDate = "";
                mWebView.loadUrl(ApiConfig.WEB_URL + "Clock_Task.html?SentryID=" + mSentryID + "&DutyID=" + mDutyID + "&AttendanceDate=" + mAttendanceDate + "&EffectiveDistance=" + PlatformConfig.MAX_SIGN_DISTANCE);
                break;
            case "DUTY_REPORT":                   // 执勤日报
                if (TextUtils.isEmpty(mAttendanceDate))
                    mAttendanceDate = "";
                mWebView.loadUrl(ApiConfig.WEB_URL + "DutyReport.html");
                break;
            case "CHARGE":                      // 会员充值
                mWebView.loadUrl(ApiConfig.WEB_URL + "Member_Recharge.html?from=app");
                break;
            case "ATTENDANCE_MACHINE":             // 考勤机
                // url ： webView + "Clock_Machine_Config.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Clock_Machine_Config.html");
                break;
            case "ATTENDANCE_RULE_INDEX":          // 考勤规则
                mWebView.loadUrl(ApiConfig.WEB_URL + "Attendance_Rule_Index.html");
                break;
            case "JIN_QING_RECORD":               // 警情记录
                // url ： webView + "Alarm_Calendar.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Alarm_Calendar.html");
                break;
            case "WORK_DAY_PAPER":                   // 工作日报
                mWebView.loadUrl(ApiConfig.WEB_URL + "Work_Daily_Calendar.html");
                // 发送停留在同一位置的事件
                EventBus.getDefault().post(new StaySamePlaceEvent(true));
                break;
            case "LEAVE":                             // 请假事件
                // url ： webView + "Leave_Record.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Leave_Record.html");
                break;
            case "MY_SHIFT":                          // 已排班的日历,我的值勤排班。
                mWebView.loadUrl(ApiConfig.WEB_URL + mWorkScheduleCalendar + "?from=app");
                break;
            case "ZHI_QIN_FENPEI":                 // 值勤分配
                // url ： webView + "Work_Schedule_Calendar.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + mWorkScheduleCalendar);
                break;
            case "TODAY_PAI_BAN":                 // 今日已排班
                // url ： webView + "TodayScheduled_Index.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "TodayScheduled_Index.html");
                break;
            case "TEMP_TASK_RECORD":            // 任务列表，临时任务列表
                // url ： webView + "Temp_Work_Calendar.html"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Temp_Work_Calendar.html");
                break;
            case "ZHI_QIN_RECORD":                // 值勤记录
                mWebView.loadUrl(ApiConfig.WEB_URL + "Onduty_Date.html");
                break;
            case "MEMBER_INDEX":                  // 门岗成员
                mWebView.loadUrl(ApiConfig.WEB_URL + "Member_Index.html");
                break;
            case "KAO_QIN_COUNT":                 // 考勤统计
                mWebView.loadUrl(ApiConfig.WEB_URL + "Search_Index.html");
                break;
            case "MINE_CHOOSE_TEAM":              // 我的选择团队
                // webView + "Mine_ChooseTeam.html?from=app"
                mWebView.loadUrl(ApiConfig.WEB_URL + "Mine_ChooseTeam.html?from=app");
                break;
            case "MONTH_KAO_QIN_RECORD":          // 月度考勤记录
                // webView + MonthlyA_Index.html
                mWebView.loadUrl(ApiConfig.WEB_URL + "MonthlyA_Index.html");
                break;
            case "RECEIPT_INDEX":                 // 微营销 ， 发票管理
                // webView + Invoice_List.html
                mWebView.loadUrl(ApiConfig.WEB_URL + "Invoice_List.html");
                break;
            case "CHOOSE_PERSON":                         // 选人
                // webView + Select_People.html?info=
                String encodeString = new String(Base64.encode(mChoosedPeopleJson.getBytes(), Base64.NO_WRAP));
                mWebView.loadUrl(ApiConfig.WEB_URL + "Select_People.html?info=" + Uri.encode(encodeString));
                break;
            default:                              // 本应用服务器以外的页面不能调用 anbao 接口
                // The bridge is removed before the load, so an outside page never gets the anbao
                // object; a null mUrl keeps the bridge.
                if (mUrl != null && !mUrl.startsWith(ApiConfig.BASE_URL))
                    mWebView.removeJavascriptInterface("anbao");
                mWebView.loadUrl(mUrl);
                break;
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final
            JsResult result) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WebViewActivity.this);
                dialogBuilder.setTitle("Alert");
                dialogBuilder.setMessage(message);
                dialogBuilder.setPositiveButton(android.R.string.ok, new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                dialogBuilder.setCancelable(false);
                dialogBuilder.create().show();

                return true;
            }
        });

        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so WxPayEvent is delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 接收打卡时拍照的结果。
        if (!TextUtils.isEmpty(GlobalValue.TAKE_PHOTO_DAKAR_RESULT)) {
            if (mWebView != null) {
                Log.d(TAG, GlobalValue.TAKE_PHOTO_DAKAR_RESULT);
                mWebView.loadUrl("javascript:nativeFileUploadResult('" + GlobalValue.TAKE_PHOTO_DAKAR_RESULT + "')");
                GlobalValue.TAKE_PHOTO_DAKAR_RESULT = "";
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String url = mWebView.getUrl();
            // These task keys, and any page whose current URL exactly equals one of the three
            // named pages (query string included), let the page handle back through nativeBack()
            // instead of the activity.
            if (mTaskKey.equals("ZHI_QIN_RECORD") || mTaskKey.equals("JIN_QING_RECORD") || mTaskKey.equals("WORK_DAY_PAPER")
                    || mTaskKey.equals("TEMP_TASK_PUBLISH") || mTaskKey.equals("TEMP_TASK_RECORD") || mTaskKey.equals("LEAVE")
                    || (ApiConfig.WEB_URL + mWorkDailyAdd).equals(url) || (ApiConfig.WEB_URL + mAlarmReported).equals(url)
                    || (ApiConfig.WEB_URL + mWorkScheduleCalendar).equals(url)) {
                mWebView.loadUrl("javascript:nativeBack()");
                return true;
            } else {
                // Otherwise back walks the WebView history first and closes the activity only when
                // no history is left.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            }
        }
        // This is reached for other keys, and for back with no history, so the default handling
        // applies.
        return super.onKeyDown(keyCode, event);
    }

    private TakePicPopupWin mTakePicPopWin; // 拍照的popWind
    private String mChoosedPeopleJson = ""; // 已选择人员的Json字符串。
    /**
     * Filled by the WebHost people-selection callback and attached to the result only for
     * CHOOSE_PERSON.
     */
    private Bundle mResultBundle = new Bundle();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 这些请求码交给拍照弹窗处理
        if (requestCode == 200 ||
                requestCode == 201 ||
                requestCode == 5173
        ) {
            if (mTakePicPopWin != null) {
                mTakePicPopWin.onActivityResultProc(requestCode, resultCode, data);
            }
        } else if (requestCode == 101) {// 删除照片
            if (data != null) {
                // Code 101 only tells the page that a photo was deleted: the action is "delete"
                // with an empty path. It is sent whenever data is present, whatever the result
                // code.
                CommonBean.PhotoInfo photoInfo = new CommonBean.PhotoInfo();
                photoInfo.action = "delete";
                photoInfo.path = "";
                String result = GsonUtil.GsonString(photoInfo);
                Log.d(TAG, "result=" + result);
                mWebView.loadUrl("javascript:nativePhotoResult('" + result + "')");
            }
        } else if (requestCode == REQUEST_CODE) {// 二维码
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                // A result_type of 1 carries the scanned text and 2 means the scan failed; any
                // other value, or a missing one (read as 0), does nothing.
                int resultType = bundle.getInt("result_type");
                if (resultType == 1) {
                    String result = bundle.getString("result_string");
                    //通知网页
                    mWebView.loadUrl("javascript:nativeQrCodeResult(" + JSONObject.quote(result) + ")");
                } else if (resultType == 2)
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 102 && data != null) {
            // 地址选择返回的GPS信息。
            Bundle bdl = data.getExtras();
            if (bdl != null) {
                String address = bdl.getString("ADDRESS");
                // getDouble returns 0.0 when a key is missing, so an incomplete result yields
                // coordinates of 0.
                double lat = bdl.getDouble("ADDRESS_LATITUDE");
                double lon = bdl.getDouble("ADDRESS_LONGITUDE");
                CommonBean.GpsInfo gpsInfo = new CommonBean.GpsInfo();
                gpsInfo.address = address;
                gpsInfo.lat = lat;
                gpsInfo.lon = lon;
                // No altitude comes back from the address picker, so it is always reported as 0.
                gpsInfo.altitude = 0;
                String result = GsonUtil.GsonString(gpsInfo);
                Log.d("wlm", result);
                mWebView.loadUrl("javascript:nativeGpsResult('" + result + "')");
            }
        }
    }

    /**
     * 接收支付成功的回调消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(WxPayEvent event) {
        // Runs on the main thread, as the annotation requests; only a successful payment closes
        // the page, and a failed one leaves it open.
        if (event.isSuccess())
            finish();
    }
}
