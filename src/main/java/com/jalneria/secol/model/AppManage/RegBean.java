package com.jalneria.secol.model.AppManage;

import com.jalneria.secol.model.BaseBean;

/**
 * A registration's answer: the new account's user id.
 */
public class RegBean extends BaseBean {
    private String UIdentifyID;

    public String getUIdentifyID() {
        return UIdentifyID;
    }
}
