/*
 * Holds the login session values in static fields, so every caller in the process reads the same
 * values. setLoginInfo stores all six from a LoginBean in one step. Each getter returns null until
 * that has happened.
 */
package com.jalneria.secol.global;

import com.jalneria.secol.model.LoginBean;

/**
 * The logged-in user's session values, which AppAuthInterceptor signs into every request.
 */
public class UserInfo {
    private static String UIdentifyID;
    private static String SessionID;
    private static String OIdentifyID;
    private static String DepartmentSpecID;
    private static String DepartmentGroupID;
    private static String ProjectID;

    /**
     * 保存登录返回的会话信息
     */
    public static void setLoginInfo(LoginBean bean) {
        // All six values are overwritten together, so a new login replaces every value from the
        // previous session, with null wherever the bean's getter returns null.
        UIdentifyID = bean.getUIdentifyID();
        SessionID = bean.getSessionID();
        OIdentifyID = bean.getOIdentifyID();
        DepartmentSpecID = bean.getDepartmentSpecID();
        DepartmentGroupID = bean.getDepartmentGroupID();
        ProjectID = bean.getProjectID();
    }

    public static String getUIdentifyID() {
        return UIdentifyID;
    }

    public static String getSessionID() {
        return SessionID;
    }

    public static String getOIdentifyID() {
        return OIdentifyID;
    }

    public static String getDepartmentSpecID() {
        return DepartmentSpecID;
    }

    public static String getDepartmentGroupID() {
        return DepartmentGroupID;
    }

    public static String getProjectID() {
        return ProjectID;
    }
}
