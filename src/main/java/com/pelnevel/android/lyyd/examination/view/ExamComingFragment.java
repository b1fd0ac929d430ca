/*
 * Shows the upcoming exams in a swipe-menu list inside a pull-to-refresh layout, with a
 * multi-state view that switches between loading, empty and content pages. Loading and deleting go
 * through ExamPresenter, and results come back through the ExamListView callbacks showExams,
 * removeExam and onLoadFinished. The exams field is the same list the adapter reads, so each
 * callback edits that list in place and then notifies the adapter. The presenter and views set up
 * in initView are used later by initData and by every loadExams call. Tapping a row opens the edit
 * screen with request code 10001, and tapping the empty page opens the add screen with 10002; both
 * go through the host BaseActivity.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.adapter.ComingExamListAdapter;
import com.pelnevel.android.lyyd.examination.cache.ExamCache;
import com.pelnevel.android.lyyd.examination.entity.AddExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.entity.ExamCourseInfo;
import com.pelnevel.android.lyyd.examination.presenter.ExamPresenter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseFragment;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuCreator;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 即将考试列表界面
 */
public class ExamComingFragment extends BaseFragment implements ExamListView {

    /**
     * 数据刷新布局
     */
    private PullToRefreshLayout refreshLayout;
    /**
     * 即将考试列表视图
     */
    private SwipeMenuListView listView;
    /**
     * 适配器
     */
    private ComingExamListAdapter adapter;
    /**
     * 状态视图控制
     */
    private MultiStateView stateView;
    /**
     * 即将考试集合
     */
    private List<ComingExamEntity> exams = new ArrayList<>();
    /**
     * 即将考试c层
     */
    private ExamPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.examination_comingfragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as well as in initData, so the list is refreshed after
        // returning from any other screen.
        loadExams();
    }

    @Override
    public void initView() {
        initPresenter();
        initListView();
    }

    private void initPresenter() {
        // Passes this fragment, which implements ExamListView, to the presenter.
        presenter = new ExamPresenter(ExamComingFragment.this);
    }

    private void initListView() {
        listView = (SwipeMenuListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Only pull-down refresh is used; load-more is turned off, and the onLoadMore callback
        // below is empty to match.
        refreshLayout.setPullUpToLoadEnable(false);

        //获取列表项侧滑菜单创建器
        SwipeMenuCreator menuCreator = presenter.createMenuCreator(getActivity());
        // The presenter builds the swipe-menu layout, so this fragment only reacts to clicks on
        // it.
        listView.setMenuCreator(menuCreator);

        // Every menu item click deletes the row, whatever the item index is.
        listView.setOnMenuItemClickListener(new MenuItemClickListener());

        // onSwipeStart and onMenuOpen turn pull-to-refresh off and only onSwipeEnd turns it back on. If
        // either fires without a later onSwipeEnd, refresh stays disabled.
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onMenuOpen(int position) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshLayout.setEnabled(true);
            }
        });

        // The adapter gets the exams field itself, which is why showExams and removeExam change
        // its contents rather than replacing the list.
        adapter = new ComingExamListAdapter(activity, exams);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view type decides what goes to the edit screen. Type 1 passes the row entity
                // itself as ExamCourseInfo. Type 2 copies only KMMC, LX and KSSJ into a new
                // AddExamEntity. Any other type does nothing. KSLX "0" picks the term-end edit
                // type, and any other value, including null, picks the level-exam type; for
                // example, "1" gives EDIT_LEVEL_EXAM_TYPE.
                switch (adapter.getItemViewType(position)) {
                    case 1: {
                        //进入编辑课程界面
                        openExamCourse(exams.get(position), "0".equals(exams.get(position).getKSLX()) ? HandleExamCourseType.EDIT_TERMEND_EXAM_TYPE : HandleExamCourseType.EDIT_LEVEL_EXAM_TYPE);
                        break;
                    }
                    case 2: {
                        //进入编辑课程界面
                        AddExamEntity exam = new AddExamEntity();
                        exam.setKMMC(exams.get(position).getKMMC());
                        exam.setLX(exams.get(position).getLX());
                        exam.setKSSJ(exams.get(position).getKSSJ());
                        openExamCourse(exam, "0".equals(exams.get(position).getKSLX()) ? HandleExamCourseType.EDIT_TERMEND_EXAM_TYPE : HandleExamCourseType.EDIT_LEVEL_EXAM_TYPE);
                        break;
                    }
                }
            }
        });

    }

    /**
     * 打开添加或编辑界面
     * @param examCourseInfo 考试课程信息
     * @param handleExamType 考试类型
     */
    private void openExamCourse(final ExamCourseInfo examCourseInfo, HandleExamCourseType handleExamType) {
        // Request code 10001 is the one ExamListActivity.onActivityResult handles as the edit
        // screen returning. The cast means the host activity must be a BaseActivity.
        Intent examCourse = new Intent(activity, HandleExamCourseActivity.class);
        examCourse.putExtra("handleExamType", handleExamType);
        examCourse.putExtra("examCourseInfo", examCourseInfo);
        ((BaseActivity) activity).openActivityForResultWithTransition(examCourse, 10001);
    }

    /**
     * 删除考试项
     * @param position 要删除考试项的位置
     */
    private void deleteExam(int position){
        // The dialog opened here is closed by hideLoadingDialogIfShown in onLoadFinished.
        showLoadingDialog(false);
        presenter.deleteExam(position,exams.get(position).getKSLX(),exams.get(position).getKMMC());
    }

    @Override
    public void initData() {
        stateView.getView(MultiStateView.ViewState.EMPTY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddExamListActivity.class);
                // Started through the host with 10002, the request code ExamListActivity treats as
                // the add screen returning.
                ((BaseActivity) activity).openActivityForResultWithTransition(intent, 10002);
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                loadExams();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Shows the refresh spinner for the first load; onLoadFinished turns it off again.
        refreshLayout.setRefreshing(true);
        loadExams();
    }

    @Override
    public void onRetry() {
        // Also called by ExamListActivity after an add or edit screen returns with changed data,
        // so the state view first goes back to loading.
        showLoadingView(stateView);
        loadExams();
    }

    /**
     * 加载即将考试
     */
    private void loadExams() {
        presenter.loadExams(stateView, getActivity());
    }

    /**
     * 显示即将考试列表
     */
    @Override
    public void showExams(ArrayList<ComingExamEntity> list) {
        // Clearing and refilling keeps the same list instance the adapter was given.
        exams.clear();
        exams.addAll(list);
        adapter.notifyDataSetChanged();
        // A count of zero shows the empty page, whose click handler set in initData opens the add
        // screen.
        if ((adapter != null && adapter.getCount() == 0)) {
            // 空状态
            showEmptyView(stateView, Page.EMPTY_EXAM_COMING.extra(getString(R.string.examination_empty_exam)));
        } else {
            showContentView(stateView);
        }
    }

    /**
     * 删除即将考试项
     */
    @Override
    public void removeExam(final int position) {
        // The entity is kept before removal so the background thread can still match it against
        // the cache.
        final ComingExamEntity comingExam = exams.get(position);
        exams.remove(position);
        adapter.notifyDataSetChanged();
        // The visible list is updated at once, and the cache rewrite runs on a separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteFromCache(comingExam);
            }
        }).start();

        if ((adapter != null && adapter.getCount() == 0)) {
            // 空状态
            showEmptyView(stateView, Page.EMPTY_EXAM_COMING.extra(getString(R.string.examination_empty_exam)));
        } else {
            showContentView(stateView);
        }
    }

    /**
     * 删除缓存中的考试信息
     * @param comingExam 删除的即将考试课程
     */
    private void deleteFromCache(ComingExamEntity comingExam) {
        // This local list shadows the field; it holds the cached exams, not the adapter's list.
        ArrayList<ComingExamEntity> exams = ExamCache.getExams();
        for (ComingExamEntity exam : exams) {
            // A cached entry matches only when all five fields XN, XQ, KMMC, KSLX and LX are
            // equal.
            if (comingExam.getXN().equals(exam.getXN())
                    && comingExam.getXQ().equals(exam.getXQ())
                    && comingExam.getKMMC().equals(exam.getKMMC())
                    && comingExam.getKSLX().equals(exam.getKSLX())
                    && comingExam.getLX().equals(exam.getLX())) {
                // Removing during the for-each is followed directly by break, so iteration never
                // continues over the changed list, and only the first match is removed and saved.
                exams.remove(exam);
                ExamCache.saveExams(activity,exams);
                break;
            }
        }
    }

    @Override
    public void onLoadFinished() {
        // Ends both the delete dialog and the pull-to-refresh spinner, whichever one started the
        // request.
        hideLoadingDialogIfShown();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // Accepts any arguments, including none.
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    private class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            deleteExam(position);
        }
    }
}
