/*
 * Sets up a title-less dialog whose content comes from the subclass, with helpers that change the
 * window's width, gravity and animations. createContentView runs inside this constructor, after
 * context is set but before any subclass constructor body, so subclass fields are not yet
 * available there.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose content view is built in the constructor, on a transparent window.
 */
public abstract class AbstractBaseDialog extends Dialog {
    protected Context context;

    public AbstractBaseDialog(Context context) {
        super(context);
        this.context = context;
        // Must precede setContentView; a window refuses feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    protected abstract View createContentView();

    /**
     * Width as a share of the screen width (1.0f = full width).
     */
    protected void setWidthRatio(float ratio) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Pixel width is the screen width times ratio, truncated; e.g. 1080 px at 0.8f gives 864
        // px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        getWindow().setAttributes(params);
    }

    protected void setGravityBottom() {
        getWindow().setGravity(Gravity.BOTTOM);
    }

    protected void setAnimationStyle(int style) {
        getWindow().setWindowAnimations(style);
    }
}
