/*
 * Holds the element class for list replies. The hooks do nothing by default, except onFinish; no
 * hook runs after BaseApi.cancel.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

import java.util.ArrayList;

/**
 * Callback for a reply whose {@code data} is an array; the list is never null (empty when {@code data} is absent).
 * Order: onStart, then onSuccess for code "0" or onFailure otherwise, then onFinish, on the main thread.
 */
public abstract class ListResponseCallback<T> {

    /**
     * Each array item is converted separately with this class; data that is not an array yields an
     * empty list.
     */
    final Class<T> type;

    public ListResponseCallback(Class<T> type) {
        this.type = type;
    }

    public void onStart(Object tag) {
    }

    public void onSuccess(String code, String msg, String dataText, ArrayList<T> list, Object tag) {
    }

    public void onFailure(String code, String msg, String dataText, Object tag) {
    }

    /** Closes the shared loading dialog that a screen may have shown for this request. */
    public void onFinish(Object tag) {
        // A subclass that overrides onFinish loses this dismiss unless it calls super.
        LoadingDialogUtil.dismiss();
    }
}
