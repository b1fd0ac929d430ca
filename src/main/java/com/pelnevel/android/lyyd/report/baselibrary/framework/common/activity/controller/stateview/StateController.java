/*
 * Switches a MultiStateView between the content, loading, empty and error states. The empty and
 * error calls also fill the shown page's image and text. The view is passed in on every call and
 * the class has no fields, so one controller can drive any number of views. A subclass may
 * override a single show method to change how one state is handled.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView.ViewState;

/**
 * Puts a MultiStateView into a state and shows the data's image and tip on the empty and error pages.
 * A concrete controller extends this class directly with its data class as the type argument
 * (BaseFragment reads it to check the data it is given).
 */
public abstract class StateController<T extends StateViewData> {

    /**
     * The data is ignored here and in showLoading; only the empty and error pages bind it.
     */
    public void showContent(MultiStateView multiStateView, T data) {
        multiStateView.setViewState(ViewState.CONTENT);
    }

    public void showLoading(MultiStateView multiStateView, T data) {
        multiStateView.setViewState(ViewState.LOADING);
    }

    public void showEmpty(MultiStateView multiStateView, T data) {
        multiStateView.setViewState(ViewState.EMPTY);
        // Null data leaves the page with whatever image and text it already shows, because bind
        // returns at once.
        bind(multiStateView.getView(ViewState.EMPTY), data);
    }

    public void showError(MultiStateView multiStateView, T data) {
        multiStateView.setViewState(ViewState.ERROR);
        bind(multiStateView.getView(ViewState.ERROR), data);
    }

    /**
     * The listener is set on the whole error page, so a tap anywhere on it triggers the retry.
     */
    public void setOnRetryClickListener(MultiStateView multiStateView, View.OnClickListener listener) {
        multiStateView.getView(ViewState.ERROR).setOnClickListener(listener);
    }

    private void bind(View page, StateViewData data) {
        if (data == null) {
            return;
        }
        ((ImageView) page.findViewById(R.id.fw_state_image)).setImageResource(data.getDrawable());
        TextView tipView = (TextView) page.findViewById(R.id.fw_state_text);
        // Only a Page can carry extra text; any other StateViewData always shows its tip resource.
        // Example: Page.EMPTY.extra("No news") shows "No news" next to the empty image.
        String extra = data instanceof Page ? ((Page) data).getExtra() : null;
        if (extra != null) {
            tipView.setText(extra);
        } else {
            tipView.setText(data.getTips());
        }
    }
}
