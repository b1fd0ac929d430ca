/*
 * Holds the upcoming and finished exam fragments in two containers and switches between them with
 * two radio buttons, each tab paired with an underline view. Both fragments are created once in
 * initViews. Each is attached by replace the first time its tab is chosen and shown on later
 * switches, while hiding is done only through container visibility. The toolbar plus button opens
 * the add screen with request code 10002. Results with code 10001 or 10002 that report changed
 * data refresh both fragments.
 */
package com.pelnevel.android.lyyd.examination.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.pelnevel.android.lyyd.examination.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;

/**
 * 考试信息查询界面,包含即将考试和已完成考试界面
 */
public class ExamListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 即将考试按钮
     */
    RadioButton comingRadio;
    /**
     * 已完成考试按钮
     */
    RadioButton finishRadio;
    /**
     * 即将考试Fragment容器
     */
    FrameLayout comingContainer;
    /**
     * 已完成考试Fragment容器
     */
    FrameLayout finishContainer;
    /**
     * 即将考试分区线
     */
    View comingLine;
    /**
     * 已完成考试分区线
     */
    View finishLine;

    /**
     * Both fragments are created in createFragments and attached lazily in switchTab.
     */
    private ExamComingFragment comingFragment;
    private ExamFinishFragment finishFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.examination_examlist_activity;
    }

    @Override
    public void initViews() {
        findViews();
        createFragments();
    }

    private void findViews() {
        comingContainer = (FrameLayout) findView(R.id.fl_exam_comming);
        finishContainer = (FrameLayout) findView(R.id.fl_exam_finish);
        comingRadio = (RadioButton) findView(R.id.rb_exam_comming);
        finishRadio = (RadioButton) findView(R.id.rb_exam_finish);
        comingLine = findView(R.id.blueline_left);
        finishLine = findView(R.id.blueline_right);
    }

    private void createFragments() {
        comingFragment = new ExamComingFragment();
        finishFragment = new ExamFinishFragment();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        helper.setTitle(getString(R.string.examination_exam_title));
        // The plus image shares this activity's onClick and is handled in its toolBar_image_but
        // branch.
        helper.setRightImage(R.drawable.nav_plus_btn).setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        comingRadio.setOnClickListener(this);
        finishRadio.setOnClickListener(this);
        // Runs after initViews has set the views and fragments, so the coming tab can be attached
        // here.
        selectDefaultTab();
    }

    private void selectDefaultTab() {
        comingRadio.setChecked(true);
        switchTab(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rb_exam_comming) {// 即将考试
            switchTab(0);
        } else if (id == R.id.rb_exam_finish) {// 已完成考试
            switchTab(1);
        } else if (id == R.id.toolBar_image_but) {//跳转添加考试界面
            Intent intent = new Intent(context, AddExamListActivity.class);
            openActivityForResultWithTransition(intent, 10002);
        }
    }

    /**
     * 切换Tab界面
     *
     * @param index Tab 位置
     */
    private void switchTab(int index) {
        switch (index) {
            case 0:// 即将考试
                // Choosing the tab that is already visible returns early, so no repeat transaction
                // is committed.
                if (comingContainer.isShown())
                    return;
                toggleTabs(View.VISIBLE, View.GONE);
                // The first selection attaches the fragment with replace; later ones call show,
                // because the other tab is hidden by its container's visibility, never by hide().
                if (comingFragment.isAdded())
                    getSupportFragmentManager().beginTransaction().show(comingFragment).commit();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_exam_comming, comingFragment).commit();
                break;
            case 1:// 已完成考试
                if (finishContainer.isShown())
                    return;
                toggleTabs(View.GONE, View.VISIBLE);
                if (finishFragment.isAdded())
                    getSupportFragmentManager().beginTransaction().show(finishFragment).commit();
                else
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_exam_finish, finishFragment).commit();
                break;
        }
    }

    private void toggleTabs(int comingContainerVisible, int finishContainerVisible) {
        comingContainer.setVisibility(comingContainerVisible);
        comingLine.setVisibility(comingContainerVisible);
        finishContainer.setVisibility(finishContainerVisible);
        finishLine.setVisibility(finishContainerVisible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (Activity.RESULT_OK == resultCode) {// 返回参数为OK
            switch (requestCode) {
                case 10001://编辑考试界面返回
                case 10002://添加考试界面返回
                    // 添加或者编辑课程信息后的课程信息列表结果
                    if (data != null && data.getBooleanExtra("dataischange", false)) {
                        if (comingFragment != null && !comingFragment.getActivity().isFinishing()) {
                            // onRetry puts the coming list back into its loading view and reloads
                            // it, while refresh(true) reloads the finished list.
                            comingFragment.onRetry();// 刷新即将考试
                            finishFragment.refresh(true);// 刷新已完成考试
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 检查跳转到这个页面的intent是否合法
     *
     * @param intent 给定的intent
     * @return 如果合法则返回true, 否则返回false
     */
    @Override
    public boolean handleIntent(Intent intent) {
        // Accepts every intent.
        return true;
    }

    /**
     * 获取该Activity的页面名称
     *
     * @return 页面名字
     */
    @Override
    public String getPageName() {
        // Fixed page name "exam".
        return "exam";
    }
}
