package com.jalneria.secol.global;

/**
 * Values shared between screens while the app runs.
 */
public class GlobalValue {
    /**
     * 打卡拍照的结果（照片地址），交给网页后清空。
     */
    public static String TAKE_PHOTO_DAKAR_RESULT = "";
}
