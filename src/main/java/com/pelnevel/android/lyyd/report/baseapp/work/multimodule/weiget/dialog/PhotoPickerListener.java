/*
 * Receives which source the user chose in PhotoPickerDialog's list.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

public interface PhotoPickerListener {
    void onGalleryClick();

    void onCameraClick();
}
