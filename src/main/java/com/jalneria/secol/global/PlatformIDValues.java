/*
 * String codes for the platform variants, plus fixed checks. Of the three checks, only
 * isShangbanban returns true, so code that branches on them always takes the Shangbanban path.
 */
package com.jalneria.secol.global;

/**
 * The codes run from "10" for the base platform to "15", one code per store variant.
 */
public class PlatformIDValues {

	/*
	 * 新版本平台号
	 */
	/**
	 * 班班
	 */
	public static final String PLATFORM_SHANGBANBAN = "10"; 
	public static final String PLATFORM_SHANGBANBAN_HUAWEI = "11"; 
	public static final String PLATFORM_SHANGBANBAN_XIAOMI = "12"; 
	public static final String PLATFORM_SHANGBANBAN_OPPO = "13"; 
	public static final String PLATFORM_SHANGBANBAN_VIVO = "14"; 
	public static final String PLATFORM_SHANGBANBAN_TENCENT = "15"; 

	/**
	 * 判断当前是老版本平台
	 */
	public static boolean isOriginal(){
				return false;
	}
	/**
	 * 判断当前是新版本平台
	 */
	public static boolean isXincheng(){
		return false;
	}
	
	/**
	 * 判断当前是班班平台
	 */
	public static boolean isShangbanban(){
		return true;
	}
}
