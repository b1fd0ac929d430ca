/*
 * Shows one pager tab per class for a school year and semester taken from the launching intent,
 * and opens a student search for the same term. handleIntent stores the XN and XQ extras, and
 * initViews wires the pager to the tab strip and asks the loader for the class list. The loader's
 * callback hands that list to showClasses, which turns each class into a StudentListFragment page,
 * gives every tab a custom title view and marks the first one selected. The search box forwards
 * the stored term to the search screen.
 */
package com.pelnevel.android.lyyd.score.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.adapter.ScorePagerAdapter;
import com.pelnevel.android.lyyd.score.entity.ClassAndId;
import com.pelnevel.android.lyyd.score.entity.ScoreFragment;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;

import java.util.ArrayList;

/**
 * 学生列表
 */
public class StudentListActivity extends BaseActivityEx {
	/**
	 * schoolYear and semester are filled from the XN and XQ extras in handleIntent and reused for
	 * the class request and the search bundle.
	 */
	private String schoolYear;
	private String semester;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TextView searchView;
	private ScorePagerAdapter pagerAdapter;
	private ScoreLoader classRequest;

	@Override
	protected int getLayoutId() {
		return ScoreResources.ScoreLayouts.mobile_campus_score_activity_student_list;
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void initViews() {
		searchView = (TextView) findView(ScoreResources.ScoreIds.student_list_search);
		viewPager = (ViewPager) findView(ScoreResources.ScoreIds.student_list_pager);
		tabLayout = (TabLayout) findView(ScoreResources.ScoreIds.student_list_tabs);
		pagerAdapter = new ScorePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Binding the tab strip to the pager makes its tabs follow the adapter's pages, which
		// showClasses later replaces.
		tabLayout.setupWithViewPager(viewPager);
		classRequest = new ScoreLoader();
		// The request sends schoolYear and semester, so it relies on handleIntent having filled
		// them before this runs.
		requestClasses();
	}
	
	private void requestClasses() {
		// The callback is set on the loader before loadClasses is called, and only onSuccess is
		// overridden, so the pager changes only when a class list arrives.
		classRequest.setClassCallback(new ListResponseCallback<ClassAndId>(
				ClassAndId.class) {
			@Override
			public void onSuccess(String code,
					String message, String dataText,
					ArrayList<ClassAndId> dataList, Object tag) {
				showClasses(dataList);
			}
		}).loadClasses(schoolYear, semester);
	}

	/**
	 * 初始化
	 */
	public void showClasses(ArrayList<ClassAndId> dataList) {
		ArrayList<ScoreFragment> data = new ArrayList<>();
		// Each class becomes one page: clazz is kept as className, and code serves both as bjid
		// and as the argument of the new StudentListFragment. An empty list gives no pages, and
		// the tab 0 guard below then skips the selection.
		for (ClassAndId item : dataList) {
			ScoreFragment fragment = new ScoreFragment();
			fragment.className = item.clazz;
			fragment.bjid = item.code;
			fragment.fragment = StudentListFragment
					.newInstance((item.code));
			data.add(fragment);
		}
		pagerAdapter.setFragments(data);

		// Runs after setFragments, so it covers the tabs the strip holds for the new pages; each
		// one gets a custom view titled with the adapter's page title for the same index.
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				tab.setCustomView(createTabView(pagerAdapter
						.getPageTitle(i).toString()));
			}
		}

		// 设置tab默认选择
		TabLayout.Tab tab = tabLayout.getTabAt(0);
		// The first tab's custom view is marked selected by hand; with no tabs getTabAt(0) returns
		// null and nothing is selected.
		if (tab != null && tab.getCustomView() != null)
			tab.getCustomView().setSelected(true);

	}

	@Override
	public void initListeners() {
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// These keys must match the ones StudentSearchActivity.handleIntent reads.
				bundle.putString("XN", schoolYear);
				bundle.putString("XQ", semester);
				navigateTo(context,
						ActivityRoutes.STUDENT_SEARCH, bundle);
			}
		});
	}

	@Override
	public void initToolbar(ToolbarHelper toolbarHelper) {
		super.initToolbar(toolbarHelper);
		toolbarHelper.setTitle("学生成绩单");
	}

	@Override
	public boolean handleIntent(Intent intent) {
		schoolYear = intent.getStringExtra("XN");
		semester = intent.getStringExtra("XQ");
		return true;
	}

	/**
	 * tabWidget自定义布局view
	 */
	public View createTabView(final String text) {
		// Inflating with a null root returns the item layout unattached, ready to become a tab's
		// custom view.
		View view = LayoutInflater.from(context).inflate(
				ScoreResources.ScoreLayouts.mobile_campus_score_item_tab_view,
				null);
		CheckedTextView tv = (CheckedTextView) view
				.findViewById(ScoreResources.ScoreIds.item_tab_title);
		tv.setText(text);
		return view;
	}
}
