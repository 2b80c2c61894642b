/*
 * A dialog that lists an actual sign-in as labelled rows. The caller fills a DialogData through
 * createActualSignData and passes it to createActualAttendanceSignDialog. Each field then goes
 * into its own TextView behind a fixed label, and the isAbnormal flag is shown as a status word.
 * setTitle writes into the layout's title view, because the window title is switched off.
 */
package com.jalneria.secol.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jalneria.secol.R;

/**
 * Shows the details of an actual sign-in at a point.
 */
public class UserActualAttendanceSignDialog extends Dialog {

    public UserActualAttendanceSignDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_actual_attendance_sign);
    }

    /**
     * The title goes to tv_dialog_title in the layout, because the window's own title bar was
     * removed in the constructor.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
    }

    /**
     * 把签到数据填入弹框
     */
    public void createActualAttendanceSignDialog(DialogData data) {
        setRow(R.id.tv_sentry_name, "岗点名称：", data.sentryName);
        setRow(R.id.tv_sentry_type, "岗点类型：", data.sentryType);
        setRow(R.id.tv_sentry_time, "岗点时间：", data.sentryTime);
        // The boolean is shown as text: true shows "异常" and false shows "正常", so this row is never
        // left without a value.
        setRow(R.id.tv_abnormal, "签到状态：", data.isAbnormal ? "异常" : "正常");
        setRow(R.id.tv_sign_time, "签到时间：", data.signTime);
        setRow(R.id.tv_user_name, "签到人员：", data.userName);
        setRow(R.id.tv_user_role, "人员角色：", data.userRole);
        setRow(R.id.tv_wifi_name, "WiFi：", data.wifiName);
        setRow(R.id.tv_altitude, "海拔：", data.altitude);
        setRow(R.id.tv_remark, "备注：", data.remark);
    }

    /**
     * A null value leaves just the label; for example, a null remark shows "备注：".
     */
    private void setRow(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (value == null ? "" : value));
    }

    /**
     * 实际签到弹框的数据
     */
    public static class DialogData {
        public String sentryName;
        public String sentryType;
        public String sentryTime;
        public boolean isAbnormal;
        public String signTime;
        public String userName;
        public String userRole;
        public String wifiName;
        public String altitude;
        public String remark;

        /**
         * All ten fields are set in one call and stored as given, including nulls, which setRow
         * later shows as label-only rows.
         */
        public void createActualSignData(String sentryName, String sentryType, String sentryTime, boolean isAbnormal,
                                         String signTime, String userName, String userRole, String wifiName,
                                         String altitude, String remark) {
            this.sentryName = sentryName;
            this.sentryType = sentryType;
            this.sentryTime = sentryTime;
            this.isAbnormal = isAbnormal;
            this.signTime = signTime;
            this.userName = userName;
            this.userRole = userRole;
            this.wifiName = wifiName;
            this.altitude = altitude;
            this.remark = remark;
        }
    }
}
