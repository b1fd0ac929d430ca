/*
 * Wraps a screen's toolbar together with its optional title view and left and right text or image
 * views. One constructor takes a ready Toolbar and only sets it up. The other looks each widget up
 * in the root view by fixed ids and sizes a status-bar spacer first. Both then clear the toolbar's
 * own title and add the back icon when asked. Each setter changes only a widget that was found,
 * and returns null otherwise.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.StatusBarUtil;

public class ToolbarHelper {
    private TextView rightTextView;
    private ImageView rightImageView;
    private TextView leftTextView;
    private ImageView leftImageView;
    private TextView titleView;
    private Context context;
    private View rootView;
    /**
     * Defaults to true, but both constructors overwrite it.
     */
    private boolean showBackButton = true;
    private Toolbar toolbar;
    private View toolbarPaddingView;
    private View dividerView;

    /**
     * On this path only the toolbar is known; the title and side views stay null, so their setters
     * return null.
     */
    public ToolbarHelper(Context context, View rootView, Toolbar toolbar, boolean showBackButton) {
        this.context = context;
        this.rootView = rootView;
        this.showBackButton = showBackButton;
        this.toolbar = toolbar;
        setupToolbar();
    }

    /**
     * bindViews has to run before setupToolbar, which works on the toolbar that bindViews finds.
     */
    public ToolbarHelper(Context context, View rootView, boolean showBackButton) {
        this.context = context;
        this.rootView = rootView;
        this.showBackButton = showBackButton;
        bindViews();
        setupToolbar();

    }

    private void setupToolbar() {
        if (toolbar != null) {
            // Clears the built-in title, so the only title text is the separate title view that
            // setTitle fills.
            toolbar.setTitle("");
            if (showBackButton) {
                toolbar.setNavigationIcon(R.mipmap.nav_back_btn);
            }
        }
    }

    public void hideNavigationIcon() {
        // Needs a non-null toolbar; on the bind path, this means the layout must contain the
        // toolbar id.
        toolbar.setNavigationIcon(null);
    }
    public void setNavigationIcon(int res){
        toolbar.setNavigationIcon(res);
    }

    /**
     * 隐藏分割线
     */
    public void hideDivider() {
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        try {
            // A view with one of these ids but a different type throws ClassCastException, and the
            // catch then nulls the widgets.
            toolbar = (Toolbar) rootView.findViewById(R.id.toolBar);
            titleView = (TextView) rootView.findViewById(R.id.toolBar_title);
            rightTextView = (TextView) rootView.findViewById(R.id.toolBar_text_but);
            leftTextView = (TextView) rootView.findViewById(R.id.toolBar_lefttext);
            rightImageView = (ImageView) rootView.findViewById(R.id.toolBar_image_but);
            leftImageView = (ImageView) rootView.findViewById(R.id.toolBar_image_left_but);
            toolbarPaddingView = rootView.findViewById(R.id.toolBarView);
            dividerView = rootView.findViewById(R.id.divider_thin);
            if (toolbarPaddingView != null) {
                // The spacer is made visible only on API 23 and up; below that it keeps its layout
                // visibility but is still resized.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    toolbarPaddingView.setVisibility(View.VISIBLE);
                }
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
                // When the height is zero, the layout's own height for the spacer stays in place.
                if (statusBarHeight != 0) {
                    ViewGroup.LayoutParams layoutParams = toolbarPaddingView.getLayoutParams();
                    layoutParams.height = statusBarHeight;
                    toolbarPaddingView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            // The spacer and divider keep whatever was found before the failure.
            toolbar = null;
            titleView = null;
            rightTextView = null;
            rightImageView = null;
            leftTextView = null;
            leftImageView = null;
        }

    }

    public TextView setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
            return titleView;
        } else {
            // Null when no title view was bound.
            return titleView;
        }
    }

    public TextView setRightText(String textRight) {
        // Right text and right image are exclusive: showing one hides the other, where the layout
        // has it. Empty text changes nothing and returns null.
        if (rightTextView != null && !TextUtils.isEmpty(textRight)) {
            rightTextView.setVisibility(View.VISIBLE);
            if (rightImageView != null) rightImageView.setVisibility(View.GONE);
            rightTextView.setText(textRight);
            return rightTextView;
        } else {
            return null;
        }
    }


    public ImageView setRightImage(int imageRes) {
        // Resource id 0 means no image, so nothing changes and null is returned. A shown image
        // hides the right text, mirroring setRightText.
        if (rightImageView != null && imageRes != 0) {
            rightImageView.setVisibility(View.VISIBLE);
            if (rightTextView != null) rightTextView.setVisibility(View.GONE);
            rightImageView.setImageResource(imageRes);
            return rightImageView;
        } else {
            return null;
        }
    }

    public ImageView setLeftImage(int imageRes) {
        // Unlike the right side, showing the left image does not hide the left text view.
        if (leftImageView != null && imageRes != 0) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageResource(imageRes);
            return leftImageView;
        } else {
            return null;
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }
    public View getRootView() {
        return rootView;
    }
}
