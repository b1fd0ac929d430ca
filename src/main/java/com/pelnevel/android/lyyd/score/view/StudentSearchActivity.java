/*
 * Searches students by name within the school year and semester given by the launching intent, and
 * keeps a history of searched names. The screen starts on the history view. Choosing a history
 * entry or submitting a non-empty name from the keyboard calls searchStudents, and a successful
 * result swaps the history for the result list. Tapping a result opens that student's score page.
 * One loader serves both the history store and the searches, and its student callback is replaced
 * on every search.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;
import com.pelnevel.android.lyyd.score.widget.HistoryRecordView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生查询
 *
 */
public class StudentSearchActivity extends BaseActivityEx {
	private ListView listView;
	private HistoryRecordView historyView;
	private StudentAdapter studentAdapter;
	private EditText searchInput;
	private ScoreLoader historyRequest;
	private String schoolYear;
	private String semester;

	/**
	 * The adapter and loader exist from construction, ready for initViews to attach the adapter
	 * and for initListeners to read the history.
	 */
	public StudentSearchActivity() {
		studentAdapter = new StudentAdapter();
		historyRequest = new ScoreLoader();
	}

	@Override
	protected int getLayoutId() {
		return ScoreResources.ScoreLayouts.mobile_campus_score_activity_student_search;
	}

	@Override
	public String getPageName() {

		return null;
	}

	@Override
	public void initViews() {
		// findView
		listView = (ListView) findView(ScoreResources.ScoreIds.common_lv);
		historyView = (HistoryRecordView) findView(ScoreResources.ScoreIds.history_record_view);
		searchInput = (EditText) findView(ScoreResources.ScoreIds.navigation_bar_search_et_input_search_key);
		searchInput.setHint("输入学生姓名信息搜索...");
		listView.setAdapter(studentAdapter);
		// The result list stays hidden until a search succeeds.
		showHistory();
	}

	@Override
	public void initListeners() {
		List<HistoryRecord> records = historyRequest.loadHistory();
		// A null history becomes an empty list, so the view always gets a list.
		historyView.setData(records == null ? new ArrayList<HistoryRecord>() : records);
		historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HistoryRecord record = (HistoryRecord) parent.getAdapter().getItem(position);
				// Picking a history entry searches its name again without adding a new history
				// record.
				searchStudents(record.xm, schoolYear, semester);

			}
		});

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done and Search actions are handled; returning false for any other
				// action lets the editor process it normally.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
					String name = searchInput.getText().toString().trim();
					// Input that is empty after trimming runs no search and stores no history, but
					// the dialog is still hidden and the action is still consumed.
					if (!TextUtils.isEmpty(name)) {
						HistoryRecord record = new HistoryRecord();
						record.xm = name;
						// The name is saved to history before the request is sent, whether or not
						// the search finds anyone.
						historyRequest.addHistory(record);
						searchStudents(name, schoolYear, semester);
					}
					// Any exception from hiding the dialog is printed and ignored, so the action
					// is still reported as handled.
					try {
						LoadingDialogUtil.hide(context);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return true;
				}
				return false;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StudentEntity student = (StudentEntity) parent.getAdapter().getItem(position);
				openStudentScore(student.xm,student.xh);
			}
		});
	}

	/**
	 * Uses the studentName and studentId keys, the same ones the list fragment sends to the score
	 * page.
	 */
	private void openStudentScore(String studentName, String studentId){
		Bundle bundle = new Bundle();
		bundle.putString("studentName", studentName);
		bundle.putString("studentId", studentId);
		navigateTo(context, ActivityRoutes.STUDENT_SCORE, bundle);
	}

	private void searchStudents(String name, String year, String semester) {
		// Setting the callback replaces the one from the previous search; only a success updates
		// the adapter and switches to the result list.
		historyRequest.setStudentCallback(new ListResponseCallback<StudentEntity>(StudentEntity.class) {
			@Override
			public void onSuccess(String code, String message, String dataText, ArrayList<StudentEntity> dataList, Object tag) {
				studentAdapter.setData(dataList);
				showResults();
			}
		}).loadStudent(name, year, semester);
	}


	@Override
	public void initToolbar(ToolbarHelper toolbarHelper) {
		super.initToolbar(toolbarHelper);
		toolbarHelper.hideNavigationIcon();
		// With the navigation icon hidden, the right button in the search bar is the control that
		// closes this screen.
		toolbarHelper.getToolbar().findViewById(ScoreResources.ScoreIds.navigation_bar_search_tv_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public boolean handleIntent(Intent intent) {
		// The term stored here is passed with every search, both typed and from history.
		schoolYear = intent.getStringExtra("XN");
		semester = intent.getStringExtra("XQ");
		return true;
	}


	private void showResults() {
		listView.setVisibility(View.VISIBLE);
		historyView.setVisibility(View.GONE);
	}

	private void showHistory() {
		listView.setVisibility(View.GONE);
		historyView.setVisibility(View.VISIBLE);
	}
}
