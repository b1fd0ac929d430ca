/*
 * An abstract prompt built on CustomContentDialog with null as its second argument; each subclass
 * implements onConfirm.
 */
package com.pelnevel.android.report.mobile_campus.commond.widget;

import android.content.Context;

import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;

/**
 * A prompt with cancel and confirm; confirm runs onConfirm, which dismisses when it is done.
 */
public abstract class TipsDialog extends CustomContentDialog {

    public TipsDialog(Context context) {
        super(context, null);
    }

    public abstract void onConfirm();
}
