/*
 * Both callbacks default to doing nothing, so implementers override only one.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

/**
 * Sure and cancel of a dialog; a caller overrides the one it needs.
 */
public interface DialogCancelListener {
    default void onConfirm() {
    }

    default void onCancel() {
    }
}
