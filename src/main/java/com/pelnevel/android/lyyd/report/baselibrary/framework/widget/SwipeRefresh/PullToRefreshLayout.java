/*
 * Adds load-more to the platform swipe refresh by watching the first list found inside it.
 * onFinishInflate finds an AbsListView or RecyclerView and hooks its scroll events; when scrolling
 * stops at the bottom, loadMore checks the flags and the refresh state before calling onLoadMore.
 * The caller owns the flags: loading is set here but must be cleared through setLoading when the
 * load ends, or no further load-more fires. The same listener also receives pull-down refreshes.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Pull down to refresh; scrolling to the bottom of the inner list loads more, while load-more is
 * enabled, no load is running and there is more data.
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface ScrollCallBack {
    }

    private PullToRefreshListener listener;
    private AbsListView.OnScrollListener scrollListener;
    private ScrollCallBack scrollCallBack;
    private boolean pullUpToLoadEnable = true;
    private boolean loading;
    private boolean hasNoMoreData;
    private View list;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Searched once, after XML inflation, so a list added in code later is never watched; with
        // no list found, load-more never fires.
        list = findList(this);
        // An AbsListView holds a single scroll listener, so this one takes the slot and forwards
        // both callbacks to any listener given through setOnScrollListener; setting a listener on
        // the list directly would replace it and stop load-more.
        if (list instanceof AbsListView) {
            ((AbsListView) list).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires once scrolling settles with the last item on screen, e.g. 20 items
                    // with position 19 visible; an empty list never triggers it.
                    if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                            && view.getLastVisiblePosition() == view.getCount() - 1) {
                        loadMore();
                    }
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, first, visibleCount, totalCount);
                    }
                }
            });
        } else if (list instanceof RecyclerView) {
            ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    // canScrollVertically(1) is false once the list cannot move further down,
                    // which includes content shorter than the list.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * Depth-first search in child order that returns the first AbsListView or RecyclerView,
     * without looking inside a found list.
     */
    private static View findList(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof AbsListView || child instanceof RecyclerView) {
                return child;
            }
            View found = child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void loadMore() {
        // A load starts only when enabled, no load or refresh is running, more data may exist and
        // a listener is set; otherwise the scroll event is ignored.
        if (pullUpToLoadEnable && !loading && !hasNoMoreData && !isRefreshing() && listener != null) {
            // Set before the callback so a scroll event during onLoadMore cannot start a second
            // load.
            loading = true;
            listener.onLoadMore();
        }
    }

    public void setOnPullToRefreshListener(final PullToRefreshListener listener) {
        this.listener = listener;
        // Pull-down refresh goes through the base class's own listener, which is wrapped to call
        // the same PullToRefreshListener.
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    public void setPullUpToLoadEnable(boolean enable) {
        pullUpToLoadEnable = enable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setHasNoMoreData(boolean hasNoMoreData) {
        this.hasNoMoreData = hasNoMoreData;
    }

    /**
     * Puts the refresh indicator below a header of the given height at the given offset.
     */
    public void setHeadHeight(int offset, int height) {
        // The indicator travels from offset to offset plus height, e.g. offset 0 and height 120
        // give 0 to 120 px; false means it does not scale while appearing.
        setProgressViewOffset(false, offset, offset + height);
    }
}
