/*
 * Shows one student's score messages in an expandable list, titled with the student's name.
 * handleIntent keeps the studentName and studentId extras. initViews attaches the adapter and
 * requests the messages for studentId, and the callback switches the state view to the empty or
 * content page.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.adapter.StudentScoreAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentMessage;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;

import java.util.ArrayList;

/**
 * 学生成绩
 */
public class StudentScoreActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private ExpandableListView expandableList;
    /**
     * Filled only through setMessages in the load callback.
     */
    private StudentScoreAdapter scoreAdapter;
    private ScoreLoader scoreRequest;
    private String studentName;
    private String studentId;

    @Override
    protected int getLayoutId() {
        return ScoreResources.ScoreLayouts.mobile_campus_score_activity_student_score;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        // findView
        stateView = (MultiStateView) findView(ScoreResources.ScoreIds.common_multi_state_view);
        expandableList = (ExpandableListView) findView(ScoreResources.ScoreIds.common_rl_expandlv);
        scoreAdapter = new StudentScoreAdapter();
        expandableList.setAdapter(scoreAdapter);
        scoreRequest = new ScoreLoader();
        // loadScores sends studentId, so handleIntent must have stored it before this runs.
        loadScores();
    }

    private void loadScores() {
        // Only onSuccess is overridden, so the state view changes only when a response reaches it.
        scoreRequest.setMessageCallback(new ListResponseCallback<StudentMessage>(StudentMessage.class) {
            @Override
            public void onSuccess(String code, String message, String dataText, ArrayList<StudentMessage> dataList, Object tag) {
                // A null or empty list shows the empty page and returns before the adapter is
                // touched.
                if (dataList == null || dataList.size() <= 0) {
                    showEmptyView(stateView);
                    return;
                }
                showContentView(stateView);
                scoreAdapter.setMessages(dataList);
            }
        }).loadStudentMessage(this.studentId);
    }

    @Override
    public void initListeners() {
	}

	@Override
	public void initToolbar(ToolbarHelper toolbarHelper) {
		super.initToolbar(toolbarHelper);
		// The title is the student name followed by 成绩单; if the extra was missing, %s renders null
		// as the text null.
		toolbarHelper.setTitle(String.format("%s成绩单", this.studentName));
	}

	@Override
	public boolean handleIntent(Intent intent) {
		this.studentName = intent.getStringExtra("studentName");
		this.studentId = intent.getStringExtra("studentId");
		return true;
	}
}
