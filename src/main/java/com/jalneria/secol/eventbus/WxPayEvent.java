package com.jalneria.secol.eventbus;

/**
 * The outcome of a WeChat payment.
 */
public class WxPayEvent {
    private final boolean mSuccess;

    public WxPayEvent(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
