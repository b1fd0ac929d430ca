/*
 * Shows the score report screen with up to two semester tabs, each backed by a ScoreMainFragment
 * for that semester's year and term. initViews styles the tab bar and asks ScoreRequest for the
 * semester info. On success the tabs and fragments are built from the reply, the first fragment is
 * shown, and the state view switches to content or empty. fragments and tabTitles are filled in
 * the same order, so tab i shows fragments.get(i), and switchFragment hides everything the manager
 * holds before showing or adding the tagged fragment.
 */
package com.pelnevel.android.lyyd.score.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.score.ScoreResources;
import com.pelnevel.android.lyyd.score.ScoreResources.ScoreIds;
import com.pelnevel.android.lyyd.score.entity.ScoreTabEntity;
import com.pelnevel.android.lyyd.score.loader.ScoreRequest;

import java.util.ArrayList;
import java.util.List;

public class ScoreMainActivity extends BaseActivityEx {

    /**
     * Parallel to tabTitles, so index i is the fragment for tab i.
     */
    private List<ScoreMainFragment> fragments;
    private List<String> tabTitles;
    private TabLayout tabLayout;
    private ScoreRequest scoreRequest;
    private MultiStateView stateView;

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    public void initViews() {
        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();

        scoreRequest = new ScoreRequest();
        tabLayout = findView(ScoreIds.mTabLayout);
        stateView = findViewById(ScoreIds.file_manager_app_state);
        int defaultColor = getResources().getColor(ScoreResources.ScoreColors.mobile_campus_title_text_color);
        // Normal and selected text share one color, so only the indicator marks the selected tab.
        tabLayout.setTabTextColors(defaultColor, defaultColor);
        int selectedColor = getResources().getColor(ScoreResources.ScoreColors.mobile_campus_main_item_bg_blue);
        tabLayout.setSelectedTabIndicatorColor(selectedColor);

        loadScores();
    }

    private void loadScores() {
        // The dialog shown here is dismissed in onFinish.
        LoadingDialogUtil.show(context,false);
        scoreRequest.setSemesterCallback(new DataRequest<ScoreTabEntity>(ScoreTabEntity.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ScoreTabEntity data, Object extra) {
                // A null payload and a payload with no usable semester both end in the empty view.
                if (data == null) {
                    showEmptyView(stateView);
                } else {
                    // A semester is used only if both XN and XQ are non-empty, and the last
                    // semester is added first, so when both are present it is tab 0.
                    if (data.lastSemester != null && !TextUtils.isEmpty(data.lastSemester.XN) && !TextUtils.isEmpty(data.lastSemester.XQ)) {
                        tabTitles.add("上学期");
                        fragments.add(ScoreMainFragment.newInstance(data.lastSemester.XN, data.lastSemester.XQ));
                    }
                    if (data.nowSemester != null && !TextUtils.isEmpty(data.nowSemester.XN) && !TextUtils.isEmpty(data.nowSemester.XQ)) {
                        tabTitles.add("本学期");
                        fragments.add(ScoreMainFragment.newInstance(data.nowSemester.XN, data.nowSemester.XQ));
                    }
                    setupTabs();
                    // The tab listener is attached only after the tabs are added, so it does not
                    // fire for the first tab's initial selection, and the first fragment is shown
                    // here directly instead.
                    if (fragments.size()>0) {
                        switchFragment(fragments.get(0), fragments.get(0).getTagName());
                    }
                    // With one tab or none, the indicator is hidden by giving it zero height.
                    if (tabTitles.size() <= 1) {
                        tabLayout.setSelectedTabIndicatorHeight(0);
                    }
                    if (tabTitles.size() == 0) {
                        showEmptyView(stateView);
                    } else {
                        showContentView(stateView);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg, String dataText, Object extra) {
                showEmptyView(stateView);
            }

            @Override
            public void onFinish(Object extra) {
                LoadingDialogUtil.dismiss();
            }
        }).loadSemester();
    }


    private void setupTabs() {
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 are handled, matching the two tabs at most that are built
                // in onSuccess.
                if (tab.getPosition() == 0) {
                    switchFragment(fragments.get(0), fragments.get(0).getTagName());
                } else if (tab.getPosition() == 1) {
                    switchFragment(fragments.get(1), fragments.get(1).getTagName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {

    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("成绩报表");
    }

    private void switchFragment(Fragment target, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every fragment the manager holds is hidden first, so only the target remains visible.
        List<Fragment> fragments = fm.getFragments();
        if (null != fragments) {
            for (Fragment fragment : fragments) {
                transaction.hide(fragment);
            }
        }
        // A fragment already added under this tag is shown again with its state kept, and target
        // is added to fl_container only the first time. Tags come from getTagName, which is xn
        // followed by xq, so two tabs with the same xn and xq would share one fragment.
        Fragment tFragment = fm.findFragmentByTag(tag);
        if (tFragment != null) {
            transaction.show(tFragment);
        } else {
            transaction.add(ScoreIds.fl_container, target, tag);
            transaction.show(target);
        }
        // commit schedules the transaction to run later on the main thread rather than before this
        // method returns.
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return ScoreResources.ScoreLayouts.mobile_campus_score_activity_score_main;
    }

}
