/*
 * A template dialog that inflates a card with a title, a content container and sure/cancel
 * buttons. It wires the buttons to onConfirm and onCancel and leaves onConfirm to subclasses.
 * Subclasses fill contentContainer and set the title with setTitle. The button setters do nothing
 * until createContentView has run.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.ResourceIds.LayoutIds;
import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractBaseDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

/**
 * <p/>
 * <p>
 * 自定义内容（有取消、确认键）模板Dialog
 * </p>
 */
public abstract class MobileCampusAbstractCustomContentCancelSureDialog extends AbstractBaseDialog implements
        DialogActionListener {
    private CardView cardView;
    protected TextView sureButton, cancelButton;
    protected ViewGroup contentContainer;
    protected TextView titleView;
    private String title;

    public MobileCampusAbstractCustomContentCancelSureDialog(Context context) {
        super(context);
        title = "";
    }

    @Override
    protected View createContentView() {
        // The layout is inflated once per instance, so repeated calls reuse the same views. The
        // click listeners, however, are set again each time, replacing the earlier ones.
        if (cardView == null) {
            cardView = (CardView) getLayoutInflater().inflate(LayoutIds.mobile_campus_dialog_one_title_custom_content_cancel_sure_btn, null);
            titleView = (TextView) cardView.findViewById(ViewIds.dialog_custom_content_tv_title);
            contentContainer = (ViewGroup) cardView.findViewById(ViewIds.dialog_custom_content_rl_content_container);
            sureButton = (TextView) cardView.findViewById(ViewIds.dialog_custom_content_tv_sure_btn);
            cancelButton = (TextView) cardView.findViewById(ViewIds.dialog_custom_content_tv_cancel_btn);
        }
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        return cardView;
    }

    /**
     * This needs createContentView to have run first, because titleView is only assigned there and
     * setText is called on it directly.
     */
    protected void setTitle(String content) {
        this.title = content;
        titleView.setText(this.title);
    }

    public void setSureText(String text) {
        // Before the views exist, this call has no effect and the text is not kept for later.
        if (sureButton != null)
            sureButton.setText(text);
    }

    public void setSureTextAppearance(int resid) {
        if (sureButton != null)
            sureButton.setTextAppearance(context, resid);
    }

    public void setCancelTextAppearance(int resid) {
        if (cancelButton != null)
            cancelButton.setTextAppearance(context, resid);
    }

    /**
     * The default cancel only dismisses; onConfirm is left to subclasses.
     */
    @Override
    public void onCancel() {
        // dismiss is dispatched virtually, so a subclass override of dismiss runs here.
        dismiss();
    }
}
