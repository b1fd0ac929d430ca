package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks to confirm a message: "确定" calls the listener's onConfirm, "取消" its onCancel.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String message, final DialogCancelListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
