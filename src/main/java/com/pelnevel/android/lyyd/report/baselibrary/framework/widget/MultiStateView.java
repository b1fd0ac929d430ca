/*
 * Switches a frame between its own content children and three state pages by toggling visibility,
 * never by adding or removing views. The constructor adds the loading, empty and error pages
 * first, so XML children inflated afterwards come after them. stateOf tells children apart by
 * identity, and every child that is not one of the three pages counts as content. viewState is the
 * one shared state, and it is re-applied when the XML children arrive.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnevel.android.lyyd.report.baselibrary.R;

/**
 * Shows either its content (the children from XML) or a loading, empty or error page. The three
 * pages exist from construction, so {@link #getView(ViewState)} works before any state is shown.
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState { CONTENT, LOADING, EMPTY, ERROR }

    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.fw_state_loading, this, false);
        // Empty and error pages share one layout; only the error copy shows its retry view.
        emptyView = inflater.inflate(R.layout.fw_state_page, this, false);
        errorView = inflater.inflate(R.layout.fw_state_page, this, false);
        errorView.findViewById(R.id.fw_state_retry).setVisibility(VISIBLE);
        addView(loadingView);
        addView(emptyView);
        addView(errorView);
        // Only the three pages exist yet, so all of them go GONE here.
        setViewState(ViewState.CONTENT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are added after the constructor and start visible; re-applying
        // the current state hides them unless CONTENT is showing.
        setViewState(viewState);
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        viewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child is visible only when its own state is the requested one, so for CONTENT
            // every content child shows and all three pages hide; a null state matches no child
            // and hides everything.
            child.setVisibility(stateOf(child) == state ? VISIBLE : GONE);
        }
    }

    /**
     * The page of the given state; for CONTENT the first content child (null when there is none).
     */
    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case EMPTY:
                return emptyView;
            case ERROR:
                return errorView;
            default:
                for (int i = 0; i < getChildCount(); i++) {
                    if (stateOf(getChildAt(i)) == ViewState.CONTENT) {
                        return getChildAt(i);
                    }
                }
                return null;
        }
    }

    private ViewState stateOf(View child) {
        if (child == loadingView) {
            return ViewState.LOADING;
        }
        if (child == emptyView) {
            return ViewState.EMPTY;
        }
        // Identity comparison, so any other child, including one added later in code, is treated
        // as content.
        return child == errorView ? ViewState.ERROR : ViewState.CONTENT;
    }
}
