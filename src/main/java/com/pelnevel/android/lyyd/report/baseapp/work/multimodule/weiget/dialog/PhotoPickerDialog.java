package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.report.mobile_campus.R;

/**
 * 选择头像来源：相册或拍照
 */
public class PhotoPickerDialog extends AbstractBaseDialog implements View.OnClickListener {
    private final PhotoPickerListener listener;

    public PhotoPickerDialog(Context context, PhotoPickerListener listener) {
        super(context);
        this.listener = listener;
        setWidthRatio(1f);
        setGravityBottom();
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_picker_dialog, null);
        view.findViewById(R.id.photo_picker_gallery).setOnClickListener(this);
        view.findViewById(R.id.photo_picker_camera).setOnClickListener(this);
        view.findViewById(R.id.photo_picker_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.photo_picker_gallery) {
            listener.onGalleryClick();
        } else if (v.getId() == R.id.photo_picker_camera) {
            listener.onCameraClick();
        }
    }
}
