package com.jalneria.secol.model;

/**
 * A version check's answer: the newest version and whether the running one should update to it.
 */
public class CheckVersionBean extends BaseBean {
    private String NewVersion;
    private boolean NeedUpdate;

    public String getNewVersion() {
        return NewVersion;
    }

    public boolean isNeedUpdate() {
        return NeedUpdate;
    }
}
