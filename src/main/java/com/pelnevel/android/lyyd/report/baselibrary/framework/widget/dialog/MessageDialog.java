package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows a message view with one "确定" button, which calls the listener's onCancel.
 */
public class MessageDialog {
    private final AlertDialog dialog;

    public MessageDialog(Context context, final DialogCancelListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                }).create();
    }

    public void setMessageView(View view) {
        dialog.setView(view);
    }
}
