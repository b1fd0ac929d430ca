/*
 * Lists the students of one class in a pull-to-refresh list and opens a student's score page on
 * tap. newInstance stores the class code under bjid, parseArguments reads it back into classId,
 * and initView builds the list and starts the first load. Pull-to-refresh goes through onRetry,
 * which reloads with the same loader. The callback fills the adapter and switches the state view
 * between content and error.
 */
package com.pelnevel.android.lyyd.score.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.adapter.StudentAdapter;
import com.pelnevel.android.lyyd.score.entity.StudentEntity;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;

import java.util.ArrayList;

/**
 * 学生成绩单分页
 *
 */
public class StudentListFragment extends BaseFragmentEx {
	private MultiStateView stateView;
	private PullToRefreshLayout refreshLayout;
	private String classId;
	private ListView listView;
	private StudentAdapter studentAdapter;
	private ScoreLoader studentRequest;

	/**
	 * 创建fragment
	 */
	public static StudentListFragment newInstance(String bjid) {
		Bundle args = new Bundle();
		// The key must match the one parseArguments reads back.
		args.putString("bjid", bjid);
		StudentListFragment fragment = new StudentListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutResId() {
		return ScoreResources.ScoreLayouts.mobile_campus_score_fragment_student_list;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public boolean parseArguments(Bundle savedInstanceState) {
		classId = (String) getArguments().get("bjid");
		return true;
	}

	@Override
	public void initView() {
		// findView
		stateView = (MultiStateView) findView(ScoreResources.ScoreIds.common_multi_state_view);
		refreshLayout = (PullToRefreshLayout) findView(ScoreResources.ScoreIds.common_refresh_layout);
		// Only pull-down refresh is used, so the load-more branch of the listener stays empty.
		refreshLayout.setPullUpToLoadEnable(false);
		listView = (ListView) findView(ScoreResources.ScoreIds.common_refresh_lv);
		studentAdapter = new StudentAdapter();
		listView.setAdapter(studentAdapter);
		studentRequest = new ScoreLoader();
		loadStudents();
	}

	@Override
	public void onRetry() {
		super.onRetry();
		// Each retry, from the state view or from a pull-down, sets a fresh callback on the same
		// loader and requests classId again.
		loadStudents();
	}

	private void loadStudents() {
		studentRequest.setStudentsCallback(new ListResponseCallback<StudentEntity>(StudentEntity.class) {
			@Override
			public void onSuccess(String code, String message, String dataText, ArrayList<StudentEntity> dataList, Object tag) {
				studentAdapter.setData(dataList);
				showContentView(stateView);
			}

			@Override
			public void onFinish(Object tag) {
				super.onFinish(tag);
				// The refresh indicator is stopped in onFinish rather than in onSuccess, so it
				// clears for any response that reaches this callback.
				refreshLayout.setRefreshing(false);
				// The check uses the adapter count, not this response: an empty result with no
				// earlier rows ends on the error view, while a failed refresh that leaves earlier
				// rows in the adapter keeps them on screen.
				if (studentAdapter.getCount() == 0)
					showErrorView(stateView);
			}
		}).loadStudents(classId);
	}

	@Override
	public void initData() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The studentName and studentId keys must match what
				// StudentScoreActivity.handleIntent reads.
				StudentEntity student = (StudentEntity) parent.getAdapter().getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("studentName", student.xm);
				bundle.putString("studentId", student.xh);
				openPage(getActivity(), ActivityRoutes.STUDENT_SCORE, bundle);
			}
		});
		// 下拉刷新
		refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-down reuses the retry path, so it reloads the same class exactly as the
				// error view's retry does.
				onRetry();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}
}
