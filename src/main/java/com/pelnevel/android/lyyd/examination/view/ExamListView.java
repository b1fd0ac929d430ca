/*
 * The calls the presenter makes on the coming-exam screen: show a full list, drop one row by
 * position, and end loading after each request. The last two are supplied by the base fragment.
 */
package com.pelnevel.android.lyyd.examination.view;

import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

/**
 * The coming-exam list as ExamPresenter drives it.
 */
public interface ExamListView {
    void showExams(ArrayList<ComingExamEntity> list);

    void removeExam(int position);

    void onLoadFinished();

    /** Implemented by BaseFragment: the error page with its retry. */
    void showErrorView(MultiStateView multiStateView);

    /** Implemented by BaseFragment. */
    void showToast(String message);
}
