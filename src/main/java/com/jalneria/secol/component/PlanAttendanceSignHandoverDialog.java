/*
 * A dialog that lists a planned sign-in as labelled rows. The caller fills a DialogData through
 * createPlanSignData and passes it to createPlanAttendanceSignHandoverDialog. Each of the nine
 * fields then lands in its own TextView behind a fixed label. setTitle writes into the layout
 * rather than the window title, which is switched off.
 */
package com.jalneria.secol.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.jalneria.secol.R;

/**
 * Shows the details of a planned sign-in at a point.
 */
public class PlanAttendanceSignHandoverDialog extends Dialog {

    public PlanAttendanceSignHandoverDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_plan_attendance_sign);
    }

    /**
     * The window title is turned off, so the title text goes to the layout's own tv_dialog_title
     * view.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
    }

    /**
     * 把计划签到数据填入弹框
     */
    public void createPlanAttendanceSignHandoverDialog(DialogData data) {
        setRow(R.id.tv_sentry_name, "岗点名称：", data.sentryName);
        setRow(R.id.tv_sentry_type, "岗点类型：", data.sentryType);
        setRow(R.id.tv_sentry_time, "岗点时间：", data.sentryTime);
        setRow(R.id.tv_sign_num, "签到次数：", data.signNum);
        setRow(R.id.tv_user_name, "签到人员：", data.userName);
        setRow(R.id.tv_user_role, "人员角色：", data.userRole);
        setRow(R.id.tv_wifi_name, "WiFi：", data.wifiName);
        setRow(R.id.tv_altitude, "海拔：", data.altitude);
        setRow(R.id.tv_remark, "备注：", data.remark);
    }

    /**
     * A null value leaves just the label; for example, a null altitude shows "海拔：".
     */
    private void setRow(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (value == null ? "" : value));
    }

    /**
     * 计划签到弹框的数据
     */
    public static class DialogData {
        public String sentryName;
        public String sentryType;
        public String sentryTime;
        public String signNum;
        public String userName;
        public String userRole;
        public String wifiName;
        public String altitude;
        public String remark;

        /**
         * All nine fields are set in one call, each stored exactly as given, null included; the
         * dialog method reads them later.
         */
        public void createPlanSignData(String sentryName, String sentryType, String sentryTime, String signNum,
                                       String userName, String userRole, String wifiName, String altitude,
                                       String remark) {
            this.sentryName = sentryName;
            this.sentryType = sentryType;
            this.sentryTime = sentryTime;
            this.signNum = signNum;
            this.userName = userName;
            this.userRole = userRole;
            this.wifiName = wifiName;
            this.altitude = altitude;
            this.remark = remark;
        }
    }
}
