package com.jalneria.secol.model;

/**
 * The status and message every server answer carries.
 */
public class BaseBean {
    private int Status;
    private String Message;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * 服务器返回Status为1表示成功
     */
    public boolean isSuccess() {
        return Status == 1;
    }
}
