/*
 * Searches people by keyword and shows the results grouped in an ExpandableListView, where the
 * selection is held by SelectedPersonAdapter rather than by the list view. The search flow matches
 * the department screen: an IME search action calls searchPersons, and its callback fills the
 * adapter and switches the MultiStateView page. A child click recomputes the label from the
 * adapter's selected-user map. Submit turns each selected user into a SubDepartment.ResultDataBean
 * marked TYPE "1" and returns them under "list" with RESULT_OK. The toolbar's right button closes
 * the screen without setting a result.
 */
package com.pelnevel.android.lyyd.oa.selector.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.adapter.SelectedPersonAdapter;
import com.pelnevel.android.lyyd.oa.selector.request.SearchRequester;
import com.pelnevel.android.lyyd.oa.selector.entity.SearchSelect;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TodoSearchPersonSelectedActivity extends BaseActivityEx {
    private MultiStateView multiStateView;
    private TextView selectedText;
    private TextView submitText;
    private ExpandableListView listView;

    private EditText searchInput;

    private SelectedPersonAdapter adapter;
    private SearchRequester searchRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_activity_todo_search_selected;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    public void initViews() {
        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        listView = (ExpandableListView) findView(R.id.exListView);
        selectedText = (TextView) findView(R.id.tvSelected);
        submitText = (TextView) findView(R.id.tvSubmit);

        searchInput = (EditText) findView(R.id.navigation_bar_search_et_input_search_key);
        searchInput.setHint("输入关键字搜索...");

        adapter = new SelectedPersonAdapter();
        // No choice mode is set on the list; selected users are read back through
        // adapter.getSelectedUserMap.
        listView.setAdapter(adapter);

        searchRequest = new SearchRequester();
    }

    private void searchPersons(String keywords) {

        ListResponseCallback<SearchSelect> listener = new ListResponseCallback<SearchSelect>(SearchSelect.class) {

            @Override
            public void onSuccess(String code, String msg, String result, ArrayList<SearchSelect> responseList, Object tag) {
                // The label is left as is here; it changes only in the child-click listener.
                adapter.setData(responseList);
                // Emptiness is judged by group count, so a result with no groups shows the
                // empty-search page.
                if (adapter.getGroupCount() > 0) {
                    showContentView(multiStateView);
                } else {
                    showEmptyView(multiStateView, CampusPage.EMPTY_SEARCH);
                }
            }

            @Override
            public void onStart(Object tag) {
                showLoadingView(multiStateView);
            }

            @Override
            public void onFailure(String code, String errorMsg, String result, Object tag) {
                showToast(errorMsg);
                // Earlier results stay visible on failure; with none, CODE_NETWORK picks the
                // network error page and any other code picks the generic one.
                if (adapter.getGroupCount() > 0) {
                    showContentView(multiStateView);
                } else if (code.equals(BaseApi.CODE_NETWORK)) {  //网络异常
                    showErrorView(multiStateView, CampusPage.ERROR_NETWORK);
                } else {  //服务器异常
                    showErrorView(multiStateView);
                }
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
            }
        };

        searchRequest.withPersonCallback(listener).searchPersons(keywords);
    }

    @Override
    public void initListeners() {

        //关键字搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The keyword is trimmed before sending, and an empty keyword is still
                    // searched.
                    searchPersons(searchInput.getText().toString().trim());
                    try {
                        // Any exception from showing the dialog is only logged, and the request
                        // already sent continues.
                        LoadingDialogUtil.show(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        //多选监听
        adapter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                selectedText.setText("已选择：" + String.valueOf(getSelectedCount()) + "人");
                return false;
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The list can be empty if no user is selected.
                intent.putParcelableArrayListExtra("list", getSelectedUsers());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // Hiding the navigation icon leaves the right button as the way out; it finishes without
        // setResult, so the caller gets RESULT_CANCELED.
        toolbarHelper.hideNavigationIcon();
        toolbarHelper.getToolbar().findViewById(R.id.navigation_bar_search_tv_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取选中的用户信息
    private ArrayList<SubDepartment.ResultDataBean> getSelectedUsers() {
        // HashMap iteration order is undefined, so the returned order need not match the order
        // shown on screen; each map key yields exactly one bean.
        HashMap<String, SearchSelect.UserListBean> hashMap = adapter.getSelectedUserMap();
        ArrayList<SubDepartment.ResultDataBean> beanList = new ArrayList<>();
        for (Map.Entry<String, SearchSelect.UserListBean> entry : hashMap.entrySet()) {
            SubDepartment.ResultDataBean bean = new SubDepartment.ResultDataBean();
            // TYPE "1" marks a single person; getSelectedCount counts it as one, while TYPE "0"
            // would add the bean's count.
            bean.TYPE = "1";
            bean.GH = entry.getValue().GH;
            bean.XM = entry.getValue().XM;
            bean.BMDM = entry.getValue().BMDM;
            bean.BMMC = entry.getValue().BMMC;
            beanList.add(bean);
        }
        return beanList;
    }

    //获取总人数
    private int getSelectedCount() {
        // Every bean from getSelectedUsers carries TYPE "1", so each one takes the else branch.
        // Example: three selected users give a total of 3.
        ArrayList<SubDepartment.ResultDataBean> beanList = getSelectedUsers();
        int total = 0;
        for (SubDepartment.ResultDataBean bean : beanList) {
            if (bean.TYPE.equals("0")) {  //选中的总部门
                total += bean.count;
            } else {  //选中的个人
                total++;
            }
        }
        return total;
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending person search so its callback no longer runs against a destroyed
        // screen.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        super.onDestroy();
    }
}
