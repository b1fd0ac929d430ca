package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh around a list (minimal: the members the score module calls; fw owns the full widget).
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    private boolean pullUpToLoadEnable = true;

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullUpToLoadEnable(boolean enable) {
        pullUpToLoadEnable = enable;
    }

    public void setOnPullToRefreshListener(final PullToRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }
}
