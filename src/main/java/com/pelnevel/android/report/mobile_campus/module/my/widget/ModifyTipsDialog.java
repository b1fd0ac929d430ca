/*
 * Shows a fixed message that password change is not available and notifies an optional listener on
 * confirm before closing. The setters adjust the shared dialog's buttons: the sure-button colour
 * from a colour resource, hiding cancel for a single-button form, and the confirm label.
 */
package com.pelnevel.android.report.mobile_campus.module.my.widget;

import android.content.Context;
import android.view.View;

import com.pelnevel.android.lyyd.base.widget.MobileCampusAbstractCustomContentCancelSureDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;

/**
 * 提示学校未开通修改密码功能
 */
public class ModifyTipsDialog extends MobileCampusAbstractCustomContentCancelSureDialog {
    private DialogCancelListener listener;

    public ModifyTipsDialog(Context context) {
        super(context);
        setTitle("学校未开通修改密码功能\n请前往网址修改或联系学校管理员");
    }

    public void setThemeColor(int colorRes) {
        sureButton.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setSingleButton(boolean single) {
        cancelButton.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setConfirmText(String text) {
        setSureText(text);
    }

    public void setDialogListener(DialogCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Runs whether or not a listener is set, so confirm always closes the dialog.
        dismiss();
    }
}
