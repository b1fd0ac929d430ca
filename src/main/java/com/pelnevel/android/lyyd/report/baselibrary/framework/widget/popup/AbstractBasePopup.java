/*
 * Configures a PopupWindow once in its constructor: it takes focus, so the back key reaches it,
 * treats outside touches as closing it, and gets a fixed background drawable.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * A focusable popup that closes on an outside touch; subclasses set its content.
 */
public abstract class AbstractBasePopup extends PopupWindow {
    protected Context mContext;

    public AbstractBasePopup(Context context) {
        super(context);
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }
}
