/*
 * A confirm/cancel dialog that shows its content text in the title and can take extra views or
 * HTML text in its content area. On confirm, sureListener runs, then cancelListener's onConfirm,
 * then this class's dismiss, which notifies dismissListener. On cancel, only cancelListener's
 * onCancel runs before the parent's dismiss, so dismissListener is not told.
 */
package com.pelnevel.android.lyyd.base.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.ResourceIds.TextIds;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogDismissListener;

/**
 * <p/>
 * <p>
 * 自定义内容（有取消、确认键）Dialog
 * </p>
 */
public class CustomContentDialog extends MobileCampusAbstractCustomContentCancelSureDialog {

    private DialogDismissListener dismissListener;
    String content;
    private DialogCancelListener sureListener;
    private DialogActionListener cancelListener;

    /**
     * initContent runs after super(context) and calls setTitle, which uses titleView. That field
     * is only assigned in the parent's createContentView.
     */
    public CustomContentDialog(Context context, String content, DialogCancelListener sureListener) {
        super(context);
        this.content = content;
        this.sureListener = sureListener;
        initContent();
    }

    /**
     * The content is empty, so the title stays blank until setContent is called.
     */
    public CustomContentDialog(Context context, DialogCancelListener sureListener) {
        this(context, "", sureListener);
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismiss();
    }

    private void initContent() {
        setTitle(content);
        // Both appearance setters skip silently when the buttons are still null.
        setCancelTextAppearance(TextIds.mobile_campus_dialog_text);
        setSureTextAppearance(TextIds.mobile_campus_dialog_text);
    }

    /**
     * 设置提示文字内容
     */
    public void setContent(String content) {
        setTitle(content);
    }


    /**
     * Puts a view of the caller's below the title.
     */
    public void setMessageView(View view) {
        // Each call adds another child, so repeated calls keep earlier views.
        contentContainer.addView(view);
    }

    public void addHtmlContent(@Nullable String html) {
        // Null or empty HTML adds no view at all.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        Spanned resultText = Html.fromHtml(html);
        TextView textView = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 4dp bottom margin is converted to pixels for the device density by DensityUtils.
        layoutParams.setMargins(0, 0, 0, DensityUtils.dipToPx(getContext(), 4.0F));
        textView.setLayoutParams(layoutParams);
        textView.setText(resultText);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentContainer.addView(textView);
    }

    /**
     * Order: sureListener, then cancelListener.onConfirm, then dismiss, which also notifies
     * dismissListener.
     */
    @Override
    public void onConfirm() {
        if (sureListener != null) {
            sureListener.onConfirm();
        }
        if (cancelListener != null) {
            cancelListener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void onCancel() {
        if (cancelListener != null){
            cancelListener.onCancel();
        }
        // This calls the parent's dismiss, not the override above, so dismissListener is skipped
        // on cancel.
        super.dismiss();
    }
}
