/*
 * Holds app-wide mutable static settings: timing and distance limits for location tracking and
 * attendance, plus device and app identity strings. initPlatform fills in the identity fields from
 * Build, CommonUtil and saved preferences, then writes several of them back to preferences. Until
 * initPlatform runs with a Context, the identity fields still hold their empty defaults, so code
 * that reads them should run after it.
 */
package com.jalneria.secol.global;

import android.content.Context;
import android.os.Build;

import com.jalneria.secol.thirdLibs.util.CommonUtil;
import com.jalneria.secol.thirdLibs.util.PrefUtil;

import java.util.UUID;

/**
 * 
 * 平台配置类
 *
 */
public class PlatformConfig {
	/**
	 * 最多收集定位点的时间间隔（毫秒）
	 */
	public static int MAX_TRACK_COLLECTION_MILLIS = 2000;
	public static int MAX_TRACK_UPDATE_MILLIS = 20000;
	/**
	 * 上传轨迹时间间隔频率（秒）
	 */
	public static int LOCUS_SECONDS_FILTER = 300;
	/**
	 * 上传轨迹空间间隔频率（米）
	 */
	public static int LOCUS_DISTANCE_FILTER = 20;
	/**
	 * 班班平台
	 */
	public static String PLATFROM_ID = "14";
	/**
	 * 当前手机SIM卡iemi
	 */
	public static String APP_IMEI = "";
	/**
	 * 当前设备序列号
	 */
	public static String SERIAL_NUMBER = "";
	/**
	 * 用户手机系统版本（包含android版本号，pad版本号等）
	 */
	public static String USER_PHONE_SYSTEM_VERSION = "";
	/**
	 * 用户手机型号
	 */
	public static String USER_PHONE_MODEL = "";
	/**
	 * APP版本号
	 */
	public static String APP_VER = "";
	/**
	 * APP包名
	 */
	public static String APP_PACKAGE_NAME = "";
	/**
	 * APP程序名
	 */
	public static final String APP_NAME = "MyDaily";
	/**
	 * APK文件名
	 */
	public static final String APK_NAME = "MyDaily.apk";
	/**
	 * 设备MAC地址
	 */
	public static String APP_MAC_ADRESS = "";

	public static int LOCATION_INTERVAL = 10000; //定位频率
	public static int MAX_SIGN_DISTANCE = 500; //考勤签到最大距离
	public static int MAX_RANGE_DISTANCE = 500; //考勤签到最大范围距离

	/**
	 * 120000 ms is two minutes.
	 */
	public static int REFRSH_USER_PATH = 120000; // 用户轨迹间隔刷新时间
	public static int ALL_EXECUTORS_UPDATE_TIME = 120000;

	/**
	 * 初始化调用
	 */
	public static void initPlatform(Context context) {
		// The stored platform id is fixed to the vivo code "14", the same value as the PLATFROM_ID
		// default above.
		PrefUtil.putString(context, "PLATFROM_ID", PlatformIDValues.PLATFORM_SHANGBANBAN_VIVO);
		SERIAL_NUMBER = PrefUtil.getString(context, "SerialNumber",
				"");
		// A random UUID is made only when no serial number is saved or the saved one is blank, and
		// it is saved at once, so later launches reuse the same value.
		if (SERIAL_NUMBER == null || SERIAL_NUMBER.trim().length() == 0) {
			SERIAL_NUMBER = UUID.randomUUID().toString();
			PrefUtil.putString(context, "SerialNumber",
					SERIAL_NUMBER);
		}

		USER_PHONE_MODEL = Build.MODEL;// 手机型号
		USER_PHONE_SYSTEM_VERSION = Build.VERSION.RELEASE;
		APP_VER = CommonUtil.getVersionName(context);
		APP_PACKAGE_NAME = CommonUtil.getPackageName(context);
		// APP_IMEI is not set in this method, so this stores whatever the field already holds.
		PrefUtil.putString(context, "IMEI", APP_IMEI);
		PrefUtil.putString(context, "DeviceModel", USER_PHONE_MODEL);
		PrefUtil.putString(context, "OSVersion",
				USER_PHONE_SYSTEM_VERSION);
		PrefUtil.putString(context, "Version", APP_VER);
	}
	
}
