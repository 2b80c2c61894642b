/*
 * Holds the session values that a successful login returns, for later requests to use.
 */
package com.jalneria.secol.model;

/**
 * A login's answer: the session values that later requests are signed with.
 */
public class LoginBean extends BaseBean {
    /**
     * There are no setters, so callers can only read these values. A value that was never filled
     * stays null.
     */
    private String UIdentifyID;
    private String SessionID;
    private String OIdentifyID;
    private String DepartmentSpecID;
    private String DepartmentGroupID;
    private String ProjectID;

    public String getUIdentifyID() {
        return UIdentifyID;
    }

    public String getSessionID() {
        return SessionID;
    }

    public String getOIdentifyID() {
        return OIdentifyID;
    }

    public String getDepartmentSpecID() {
        return DepartmentSpecID;
    }

    public String getDepartmentGroupID() {
        return DepartmentGroupID;
    }

    public String getProjectID() {
        return ProjectID;
    }
}
