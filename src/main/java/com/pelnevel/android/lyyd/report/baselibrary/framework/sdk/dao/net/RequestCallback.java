/*
 * Plain class with empty callbacks, so a caller overrides only the events it needs. Each event
 * receives the request's tag.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/**
 * Callback for a raw result such as a downloaded file: onStart, onSuccess or onFailure, onFinish.
 */
public class RequestCallback<T> {

    public void onStart(Object tag) {
    }

    public void onSuccess(T result, Object tag) {
    }

    public void onFailure(int errorCode, String errorMsg, String response, Object tag) {
    }

    public void onFinish(Object tag) {
    }
}
