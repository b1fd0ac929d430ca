/*
 * Wraps one AlertDialog that is built once in the constructor; show can be called again on the
 * same instance.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks where the new photo comes from: the gallery or the camera.
 */
public class PhotoPickerDialog {
    private final AlertDialog dialog;

    public PhotoPickerDialog(Context context, final PhotoPickerListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the gallery item; any other index, here only the camera item,
                        // goes to onCameraClick. The order of the item list must match these
                        // indexes.
                        if (which == 0) {
                            listener.onGalleryClick();
                        } else {
                            listener.onCameraClick();
                        }
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
