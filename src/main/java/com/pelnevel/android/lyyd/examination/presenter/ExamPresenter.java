/*
 * Links the coming-exam list to the exam service: it builds the swipe menu for each row, loads the
 * list and deletes one exam, and reports every result through ExamListView. A successful load
 * replaces the device cache, and a failed load falls back to that cache. Both requests end with
 * onLoadFinished whatever the outcome. A deletion removes the row only after the server confirms
 * it, using the position captured when the request was sent.
 */
package com.pelnevel.android.lyyd.examination.presenter;

import android.content.Context;

import com.pelnevel.android.lyyd.examination.ExamUrls;
import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.examination.cache.ExamCache;
import com.pelnevel.android.lyyd.examination.entity.ComingExamEntity;
import com.pelnevel.android.lyyd.examination.view.ExamListView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenu;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview.SwipeMenuCreator;

import java.util.ArrayList;

/**
 * Loads and deletes the coming exams on the school server.
 */
public class ExamPresenter {
    private final ExamListView view;
    /**
     * One BaseApi instance serves every request this presenter sends.
     */
    private final BaseApi api = new BaseApi();

    public ExamPresenter(ExamListView view) {
        this.view = view;
    }

    /** Each row gets one red "删除" button. */
    public SwipeMenuCreator createMenuCreator(final Context context) {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // 0xFFE53935 is an opaque ARGB red. The button is 80dp wide, converted to pixels
                // for this screen.
                menu.addMenuItem(context.getString(R.string.examination_delete), 0xFFE53935, DensityUtils.dipToPx(context, 80));
            }
        };
    }

    /** Without the server the exams last loaded are shown, or the error page when there are none. */
    public void loadExams(final MultiStateView stateView, final Context context) {
        api.sendRequest(RequestFactory.create(new ExamUrls().getUrl("getComingExams")), new ListResponseCallback<ComingExamEntity>(ComingExamEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<ComingExamEntity> list, Object tag) {
                // The cache is written before the list is shown, so a later failed load, and the
                // edit screen looking up an exam's place, both see this list.
                ExamCache.saveExams(context, list);
                view.showExams(list);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                ArrayList<ComingExamEntity> cached = ExamCache.getExams();
                // An empty cache, whether never saved or saved as empty, counts as having nothing
                // to show.
                if (cached.isEmpty()) {
                    view.showErrorView(stateView);
                } else {
                    view.showExams(cached);
                }
            }

            @Override
            public void onFinish(Object tag) {
                // Runs after both success and failure, so the view's loading state ends either
                // way.
                view.onLoadFinished();
            }
        });
    }

    /**
     * The server identifies the exam by its kind and course name, not by an id. position is used
     * only to remove the row locally.
     */
    public void deleteExam(final int position, String kslx, String kmmc) {
        NetRequest request = RequestFactory.create(new ExamUrls().getUrl("deleteExam"));
        request.params.put("kslx", kslx);
        request.params.put("kmmc", kmmc);
        api.sendRequest(request, new DataRequest<String>(String.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, String data, Object tag) {
                // position is the value given when the delete started, so the list must not change
                // order before the reply for it to name the same row.
                view.removeExam(position);
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object tag) {
                // The server's message is shown as it is, and the row stays in the list.
                view.showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                view.onLoadFinished();
            }
        });
    }
}
