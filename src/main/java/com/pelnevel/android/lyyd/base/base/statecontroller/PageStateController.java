/*
 * Replaces the click listener the base StateController would put on the retry view with one that
 * forwards the tapped view to the RetryListener given at construction. The listener the caller
 * passes in is ignored, so retry behaviour comes only from the constructor argument.
 */
package com.pelnevel.android.lyyd.base.base.statecontroller;

import android.view.View;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.StateController;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

/**
 * State controller of the BaseActivityEx and BaseFragmentEx screens, whose pages are {@link CampusPage}s.
 * A tap on the error page goes to the page's own RetryListener.
 */
public class PageStateController extends StateController<CampusPage> {

    public interface RetryListener {
        void onRetry(View view);
    }

    /**
     * Final and never checked, so a null listener only shows up when the retry view is tapped.
     */
    private final RetryListener retryListener;

    public PageStateController(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void setOnRetryClickListener(MultiStateView multiStateView, View.OnClickListener listener) {
        super.setOnRetryClickListener(multiStateView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onRetry(v);
            }
        });
    }
}
