/*
 * A single callback for when a dialog has been dismissed.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

public interface DialogDismissListener {
    void onDismiss();
}
