/*
 * Shows the exams the server lists as finished, in a pull-to-refresh list that has no load-more,
 * reusing the coming-exam adapter over a list this fragment owns. initView builds the views before
 * initData starts the first load. On success, refresh replaces the whole list and shows either the
 * empty page with its own text or the content; on failure it shows the error page. A refresh
 * started by pulling skips the loading page, while the first load and onRetry show it.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.widget.ListView;

import com.pelnevel.android.lyyd.examination.ExamUrls;
import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.adapter.ComingExamListAdapter;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 已完成考试列表界面
 */
public class ExamFinishFragment extends BaseFragment {
    /**
     * The adapter holds this same list object, so it is cleared and refilled rather than replaced.
     */
    private final ArrayList<ComingExamEntity> exams = new ArrayList<>();
    private ComingExamListAdapter adapter;
    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.examination_comingfragment;
    }

    @Override
    public void initView() {
        stateView = findView(R.id.common_multi_state_view);
        refreshLayout = findView(R.id.common_refresh_layout);
        // Only pull-down refresh is used, so onLoadMore below does nothing.
        refreshLayout.setPullUpToLoadEnable(false);
        adapter = new ComingExamListAdapter(activity, exams);
        ((ListView) findView(R.id.common_refresh_lv)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        refresh(true);
    }

    @Override
    public void onRetry() {
        refresh(true);
    }

    /** Reloads the finished exams; does nothing before the tab was first shown. */
    public void refresh(boolean showLoading) {
        // stateView is set in initView, so a call made before that returns without sending a
        // request.
        if (stateView == null) return;
        if (showLoading) showLoadingView(stateView);
        new BaseApi().sendRequest(RequestFactory.create(new ExamUrls().getUrl("getFinishedExams")), new ListResponseCallback<ComingExamEntity>(ComingExamEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<ComingExamEntity> list, Object tag) {
                exams.clear();
                exams.addAll(list);
                adapter.notifyDataSetChanged();
                if (exams.isEmpty()) {
                    // This check comes after the adapter update, so the list behind the empty page
                    // is empty as well.
                    showEmptyView(stateView, Page.EMPTY.extra(getString(R.string.examination_empty_finish)));
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // The list keeps its previous rows behind the error page.
                showErrorView(stateView);
            }

            @Override
            public void onFinish(Object tag) {
                // Stops the pull indicator after either outcome, including loads that did not
                // start with a pull.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
