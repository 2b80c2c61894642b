package com.jalneria.secol.netHelper.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.jalneria.secol.model.BaseBean;

import rx.Subscriber;

/**
 * Observes a server call with a progress dialog showing the given text; a successful answer goes to
 * onHandleSuccess, a refused answer or a failed call to onHandleError.
 */
public abstract class BaseObserver<T extends BaseBean> extends Subscriber<T> {
    private final ProgressDialog mDialog;

    public BaseObserver(Activity activity, String text) {
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(text);
        mDialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        mDialog.show();
    }

    @Override
    public void onNext(T t) {
        mDialog.dismiss();
        if (t.isSuccess()) {
            onHandleSuccess(t, text(t.getMessage()));
        } else {
            onHandleError(text(t.getMessage()));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        mDialog.dismiss();
        onHandleError(text(e.getMessage()));
    }

    private static String text(String msg) {
        return msg == null ? "" : msg;
    }

    protected abstract void onHandleSuccess(T data, String msg);

    protected abstract void onHandleError(String msg);
}
