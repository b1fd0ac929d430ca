/*
 * Shows a swipeable set of receipt pages, one for each Ratepaying record fetched through
 * RatepayingPresenter. initViews attaches an empty adapter to the pager and starts the load. The
 * load callback fills the shared fragment list, hands it to the adapter, sizes the page indicator,
 * and moves the MultiStateView through loading, content, empty or error. A page-change listener
 * keeps the indicator on the selected page, and onDestroy releases the presenter.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.social.social.weiget.IndicatorLayout;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.my.entity.Ratepaying;
import com.pelnevel.android.report.mobile_campus.module.my.version.RatepayingPresenter;

import java.util.ArrayList;

public class ReceiptAssistActivity extends BaseActivityEx {
    /**
     * Filled only by the load callback. After setFragments the adapter holds this same list
     * object, so it is the single backing store for the pages.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager          pager;
    private IndicatorLayout    indicator;
    private MultiStateView     stateView;
    private RatepayingPresenter  presenter;
    private ReceiptAssistAdapter adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_receipt;
    }

    @Override
    public void initViews() {
        indicator = (IndicatorLayout) findView(AppResources.id.social_indicator);
        stateView = (MultiStateView) findView(AppResources.id.common_multi_state_view);
        pager = (ViewPager) findView(AppResources.id.pager);
        // Created before any data arrives. getCount reports 0 until setFragments is called,
        // because the adapter's list is still null.
        adapter = new ReceiptAssistAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        presenter = new RatepayingPresenter();
        // Must come after the presenter and adapter are assigned: loadData calls the presenter,
        // and its callback uses the adapter, indicator and state view.
        loadData();
    }

    private void loadData() {
        presenter.getRatepayingList(new ListResponseCallback<Ratepaying>(Ratepaying.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<Ratepaying> result, Object tag) {
                // Builds one fragment for each record, in the order the server returned them; for
                // example, three records give three pages and an indicator sized to three.
                for (Ratepaying ratepaying : result) {
                    fragments.add(ReceiptAssistFragment.newInstance(ratepaying));
                }
                adapter.setFragments(fragments);
                indicator.updateData(adapter.getCount());
                // An empty result leaves the count at 0 and shows the empty state instead of a
                // blank pager.
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                // Shows the loading state as soon as the request starts, before onSuccess or
                // onFailure replaces it.
                ReceiptAssistActivity.this.showLoadingView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // -3010 means the network is unavailable
                if (code.equals(BaseApi.CODE_NETWORK)) {
                    // Network failures get the dedicated network error page. Any other code falls
                    // back to the generic error view.
                    showErrorView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }
        }).start();
    }

    @Override
    public void initListeners() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Moves the indicator with each swipe so it tracks the visible page.
                if (indicator != null) {
                    indicator.setPosition(position);
                }
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("发票助手");
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the activity is destroyed before initViews has created the
        // presenter.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Accepts any launching intent, since the screen reads no extras.
        return true;
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position yet, so pages are taken from the list as the user reaches them.
     */
    static class ReceiptAssistAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public ReceiptAssistAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            // Makes the pager read getCount again and build pages for the new list.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list means data has not arrived yet. Returning 0 keeps the pager and
            // indicator empty instead of failing.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
