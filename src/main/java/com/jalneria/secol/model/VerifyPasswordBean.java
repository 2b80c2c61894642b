package com.jalneria.secol.model;

/**
 * A password-recovery code check's answer: the name of the account being recovered.
 */
public class VerifyPasswordBean extends BaseBean {
    private String UserName;

    public String getUserName() {
        return UserName;
    }
}
