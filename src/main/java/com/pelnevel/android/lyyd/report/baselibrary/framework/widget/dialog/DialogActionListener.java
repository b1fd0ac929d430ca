package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

/**
 * Sure and cancel actions of a dialog with both buttons.
 */
public interface DialogActionListener extends DialogCancelListener {
}
