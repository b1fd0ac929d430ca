/*
 * Fills a vertical layout with one center-cropped image per banner, each 200 dp tall, followed by
 * a text row that dismisses the dialog. Each setPictures call rebuilds all of the content.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainMessageItem;

import java.util.List;

/**
 * The popup of the server's start pictures, closed by its button.
 */
public class BouncedPicturesDialog extends Dialog {
    private final LinearLayout container;

    public BouncedPicturesDialog(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
    }

    public void setPictures(List<MainMessageItem.DataBannerBean> pictures) {
        // Removes the old images and the old close row so repeated calls don't stack them.
        container.removeAllViews();
        // Converts 200 dp to pixels: at density 2.0 that is 400.
        int height = (int) (200 * getContext().getResources().getDisplayMetrics().density);
        for (MainMessageItem.DataBannerBean picture : pictures) {
            ImageView image = new ImageView(getContext());
            image.setContentDescription(picture.TITLE);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ImageLoader loads PIC into the view; TITLE is used only as the content description.
            ImageLoader.display(0, picture.PIC, image, ImageLoader.getDisplayOptions(false));
            container.addView(image, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        TextView close = new TextView(getContext());
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        // The close row is at least a quarter of an image tall, which is 100 px in the example
        // above.
        close.setMinHeight(height / 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Added last, so it sits below every picture; with an empty list it is the only content.
        container.addView(close);
    }
}
