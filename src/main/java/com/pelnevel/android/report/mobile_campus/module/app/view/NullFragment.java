/*
 * Displays a placeholder page that only ever shows an empty state. The base fragment inflates the
 * layout named in getLayoutResId, and initView then finds the MultiStateView and switches it
 * straight to empty. No arguments are read and initData loads nothing, so the page never leaves
 * that state.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.os.Bundle;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.AppResources;

public class NullFragment extends BaseFragmentEx {

    private MultiStateView multiStateView;

    public NullFragment() {

    }

    public static NullFragment newInstance() {
        NullFragment fragment = new NullFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // Returns true for any bundle, including the empty one that newInstance attaches, because
        // no argument is needed.
        return true;
    }

    @Override
    public void initView() {
        multiStateView = (MultiStateView) findView(AppResources.id.multi_state_view);
        showEmptyView(multiStateView);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return AppResources.layout.mobile_campus_fragment_null;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
