/*
 * Shows the school's app list as a grid under two tabs. initView builds the tabs and a
 * RecyclerView with a VirtualLayoutManager whose delegate holds one GridAdapter; initData wires
 * the tab and item clicks and starts the load. A successful load stores the full list in apps, and
 * showApps filters it by the selected tab into the adapter, then picks the content or empty state.
 * Switching tabs refilters without reloading, and a tap is dispatched by LX to AppLauncher.
 */
package com.pelnevel.android.report.mobile_campus.module.app.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.presenter.AppPresenter;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppLauncher;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.GridAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.widget.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps tab: the apps the school server lists, all of them or only the web pages, each opened through AppLauncher.
 */
public class WorkFragment extends BaseFragmentEx {
    private TabLayout tabLayout;
    private MultiStateView multiStateView;
    /**
     * The host's listener is kept here so it can still be attached when it is set before the view
     * exists.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private final AppPresenter presenter = new AppPresenter();
    private final GridAdapter<YDAPPInfo.DATABean> adapter = new GridAdapter<>();
    /**
     * The last loaded list, unfiltered; it is empty until the first success, so showApps run
     * before then shows the empty state.
     */
    private List<YDAPPInfo.DATABean> apps = new ArrayList<>();

    public static WorkFragment newInstance() {
        return new WorkFragment();
    }

    /**
     * May come before the view exists; the listener joins the tabs once they do.
     */
    public void setOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
        // Before initView, tabLayout is null, and initData attaches the stored listener instead.
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mobile_campus_fragment_work;
    }

    @Override
    public void initView() {
        tabLayout = findView(R.id.work_tabs);
        multiStateView = findView(R.id.common_multi_state_view);
        RecyclerView recyclerView = findView(R.id.work_apps);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);
        // Tab order matters: showApps treats position 0 as all apps and any other position as web
        // pages only.
        tabLayout.addTab(tabLayout.newTab().setText("全部应用"));
        tabLayout.addTab(tabLayout.newTab().setText("网页应用"));
    }

    @Override
    public void initData() {
        // A tab change only refilters the loaded list; it sends no request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showApps();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The host's listener receives the same tab events as the fragment's own listener.
        if (onTabSelectedListener != null) {
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        }
        adapter.setOnItemClickListener(new ItemClickListener<YDAPPInfo.DATABean>() {
            @Override
            public void onItemClick(View v, YDAPPInfo.DATABean app, int position) {
                launch(app);
            }
        });
        loadApps();
    }

    private void loadApps() {
        // onStart shows the loading state, a failure shows the error state, and a success shows
        // the filtered list; DataRequest is given YDAPPInfo's class to parse into.
        presenter.loadApps(new DataRequest<YDAPPInfo>(YDAPPInfo.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(multiStateView);
            }

            @Override
            public void onSuccess(String code, String msg, String dataText, YDAPPInfo info, Object tag) {
                // A response without DATA becomes an empty list, which shows the empty state
                // rather than the error state.
                apps = info.DATA == null ? new ArrayList<YDAPPInfo.DATABean>() : info.DATA;
                showApps();
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                showErrorView(multiStateView);
            }
        });
    }

    /**
     * Tab 0 shows every app, tab 1 the web pages (LX "2" and "4").
     */
    private void showApps() {
        List<YDAPPInfo.DATABean> shown = new ArrayList<>();
        for (YDAPPInfo.DATABean app : apps) {
            // Tab 0 keeps every app; any other tab keeps only LX "2" and "4". Of apps with LX 1, 2
            // and 5, only the one with LX 2 stays.
            if (tabLayout.getSelectedTabPosition() == 0 || "2".equals(app.getLX()) || "4".equals(app.getLX())) {
                shown.add(app);
            }
        }
        // The adapter is set even when the list is empty, so old items don't linger behind the
        // empty view.
        adapter.setData(shown);
        if (shown.isEmpty()) {
            showEmptyView(multiStateView);
        } else {
            showContentView(multiStateView);
        }
    }

    private void launch(YDAPPInfo.DATABean app) {
        BaseActivity activity = (BaseActivity) getActivity();
        // Switches on the LX string; "3" and any other value open nothing.
        switch (app.getLX()) {
            case "1":
                AppLauncher.launchApp(activity, app);
                break;
            case "2":
                AppLauncher.openPage(activity, ActivityRoutes.APP_PAGE, app);
                break;
            case "4":
                AppLauncher.openH5Page(activity, ActivityRoutes.APP_PAGE, app);
                break;
            case "5":
                AppLauncher.launchPackage(activity, app);
                break;
        }
    }

    @Override
    public void onRetry() {
        // Retrying from the error state repeats the same load.
        loadApps();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code with RESULT_OK, and only once the view exists; other
        // results are ignored.
        if (requestCode == 5467 && resultCode == Activity.RESULT_OK && tabLayout != null) {
            loadApps();
        }
    }
}
