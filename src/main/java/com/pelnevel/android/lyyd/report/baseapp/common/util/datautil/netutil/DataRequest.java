/*
 * Holds the target class that BaseApi uses to turn data into T. Every hook defaults to doing
 * nothing, so subclasses override only the ones they need.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * Callback for a reply whose {@code data} is one object (a plain String receives the raw text of {@code data}).
 * {@link BaseApi} calls, on the main thread: onStart; then onSuccess(5) for code "0" or onFailure(4) otherwise;
 * then onSuccess(tag) when a reply was read, or onError(tag) when none came; then onFinish.
 * A cancelled request gets onCancelled instead of the rest.
 */
public abstract class DataRequest<T> {

    /**
     * String.class yields the raw data text; any other class goes through JsonUtil.fromJson.
     */
    final Class<T> type;

    public DataRequest(Class<T> type) {
        this.type = type;
    }

    public void onStart(Object tag) {
    }

    /**
     * For a request with cache set, this can run twice: once from the stored reply during
     * sendRequest and once from the network reply.
     */
    public void onSuccess(String code, String msg, String dataText, T data, Object tag) {
    }

    public void onFailure(String code, String msg, String dataText, Object tag) {
    }

    public void onSuccess(Object tag) {
    }

    public void onError(Object tag) {
    }

    public void onCancelled(String code, Object tag) {
    }

    public void onFinish(Object tag) {
    }
}
