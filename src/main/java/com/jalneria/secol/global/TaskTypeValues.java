/*
 * String keys that name app screens and tabs, such as leader tasks, attendance, clock-in records,
 * wages, shifts, alarms and team selection. The class has no state or logic. Code that decides
 * which page or tab to show compares against these constants.
 */
package com.jalneria.secol.global;

/**
 * Each key is a distinct string, even where two keys share a description: SHIFT and TODAY_PAI_BAN
 * are both 今日排班, and DA_KA_RECORD and DAY_KAO_QIN_RECORD both mean 打卡记录, yet their values differ,
 * so they cannot be used in place of each other. RECEIPT holds "RECEIPT_INDEX", not its own name,
 * so code that compares keys should use the constant rather than a typed string. These keys
 * identify tabs and pages for tasks, attendance, wages, shifts, alarms and team choice.
 */
public class TaskTypeValues {
	/**
	 * 领导任务,父Tab(自己发布或项目组长)
	 */
	public static final String TASK_KEY = "TASK_KEY";
	/**
	 * 领导任务,子Tab（自己发布或项目组长）
	 */
	public static final String TASK_RECORD = "TASK_RECORD";
	/**
	 * 领导任务，登记轨迹页面  父Tab
	 */
	public static final String TASK_TRACE = "TASK_TRACE";

	/**
	 * 领导任务,父Tab(他人发布)
	 */
	public static final String TEMP_TASK_PUBLISH = "TEMP_TASK_PUBLISH";
	/**
	 * 领导任务,子Tab（他人发布）
	 */
	public static final String TEMP_TASK_RECORD = "TEMP_TASK_RECORD";

	/**
	 * 考勤组Tab
	 */
	public static final String KAO_QIN_COUNT = "KAO_QIN_COUNT";
	/**
	 * 打卡记录
	 */
	public static final String DA_KA_RECORD = "DA_KA_RECORD";

	/**
	 * 工资组Tab
	 */
	public static final String GONG_ZI_COUNT = "GONG_ZI_COUNT";
	/**
	 * 打卡
	 */
	public static final String DA_KAR = "DA_KAR";

	/**
	 * 致敬瞬间
	 */
	public static final String LEGEND = "LEGEND";

	/**
	 * 今日排班
	 */
	public static final String SHIFT = "SHIFT";
	/**
	 * 今日任务
	 */
	public static final String TODAY_TASK = "TODAY_TASK";


	/**
	 *班务 -->班员管理
	 */
	public static final String MEMBER_INDEX = "MEMBER_INDEX";
	/**
	 * 考勤  打卡记录
	 */
	public static final String DAY_KAO_QIN_RECORD = "DAY_KAO_QIN_RECORD";
	/**
	 * 考勤  本月考勤
	 */
	public static final String MONTH_KAO_QIN_RECORD = "MONTH_KAO_QIN_RECORD";
	/**
	 * 执勤记录
	 */
	public static final String ZHI_QIN_RECORD = "ZHI_QIN_RECORD";
	/**
	 * 工时签到
	 */
	public static final String CHARGE = "CHARGE";
	/**
	 * 请假
	 */
	public static final String LEAVE = "LEAVE";
	/**
	 * 选择人员
	 */
	public static final String CHOOSE_PERSON = "CHOOSE_PERSON";
	/**
	 * 接警管理（接，转、抄送）
	 */
	public static final String RECEIPT = "RECEIPT_INDEX";
	/**
	 * 接岗
	 */
	public static final String TAKE_OVER = "TAKE_OVER";

	/**
	 * 任务分配
	 */
	public static final String ZHI_QIN_FENPEI = "ZHI_QIN_FENPEI";
	/**
	 * 工时签到，我的班次
	 */
	public static final String MY_SHIFT = "MY_SHIFT";
	/**
	 * 今日排班
	 */
	public static final String TODAY_PAI_BAN = "TODAY_PAI_BAN";
	/**
	 * 交接签到
	 */
	public static final String DUTY_REPORT = "DUTY_REPORT";
	/**
	 * 报警
	 */
	public static final String REPORT_POLICE = "REPORT_POLICE";
	/**
	 * 纸质工作日志
	 */
	public static final String WORK_DAY_PAPER = "WORK_DAY_PAPER";

	/**
	 * 考勤->考勤规则，考勤班次
	 */
	public static final String ATTENDANCE_RULE_INDEX = "ATTENDANCE_RULE_INDEX";
	/**
	 * 考勤考情，进情记录
	 */
	public static final String JIN_QING_RECORD = "JIN_QING_RECORD";

	/**
	 * 接警管理，点名考勤(选择考勤组，选择具体人员点名)
	 */
	public static final String ATTENDANCE_MACHINE = "ATTENDANCE_MACHINE";

	/**
	 * 考勤考情，绩效统计(直接薪资统计，工资组名单，绩效统计和排名)
	 */
	public static final String GONG_ZI_LIST = "GONG_ZI_LIST";
	/**
	 * 选择团队进入签到的地方
	 */
	public static final String MINE_CHOOSE_TEAM = "MINE_CHOOSE_TEAM";

}
