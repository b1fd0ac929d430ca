/*
 * Lets the user search departments by keyword, tick several rows in a multi-choice list and send
 * the ticked rows back to the calling screen. initViews wires the views and builds one
 * SearchRequester that every search reuses. A search IME action calls searchDepartments, whose
 * callback clears the old choices, fills the adapter and switches the MultiStateView between
 * loading, content, empty and error pages. Each row click sums count over the checked rows into
 * the label. Submit returns the checked rows under the "list" extra with RESULT_OK, and onDestroy
 * cancels the requester.
 */
package com.pelnevel.android.lyyd.oa.selector.view;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.adapter.TodoSearchDepartmentAdapter;
import com.pelnevel.android.lyyd.oa.selector.request.SearchRequester;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;

public class TodoSearchDepartmentActivity extends BaseActivityEx {
    private MultiStateView multiStateView;
    private TextView selectedText;
    private TextView submitText;
    private ListView listView;
    private EditText searchInput;
    private TodoSearchDepartmentAdapter adapter;
    private SearchRequester searchRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_oa_activity_todo_search_department;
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
        listView = (ListView) findView(R.id.listView);
        selectedText = (TextView) findView(R.id.tvSelected);
        submitText = (TextView) findView(R.id.tvSubmit);

        searchInput = (EditText) findView(R.id.navigation_bar_search_et_input_search_key);
        searchInput.setHint("输入关键字搜索...");

        adapter = new TodoSearchDepartmentAdapter();
        // Multiple choice mode makes the ListView keep the checked positions that
        // getCheckedDepartments reads; with no choice mode, getCheckedItemPositions returns null.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);

        // One requester serves every search so onDestroy can cancel whatever is in flight.
        searchRequest = new SearchRequester();
    }

    private void searchDepartments(String keywords) {

        ListResponseCallback<Department.DepartmentListBean> listener = new ListResponseCallback<Department.DepartmentListBean>(Department.DepartmentListBean.class) {

            @Override
            public void onSuccess(String code, String msg, String result, ArrayList<Department.DepartmentListBean> responseList, Object tag) {
                // Checked positions are indexes into the previous list, so they are cleared before
                // new data arrives, and the label is reset to zero to match.
                listView.clearChoices();
                selectedText.setText("已选择：0人");
                adapter.setData(responseList);
                // An empty result list shows the empty-search page instead of a blank list.
                if (adapter.getCount() > 0) {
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
                // Results already on screen stay visible after a failure; only with an empty
                // adapter does the code pick the network error page when the code equals
                // BaseApi.CODE_NETWORK, or the generic error page otherwise.
                if (adapter.getCount() > 0) {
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

        searchRequest.withDepartmentCallback(listener).searchDepartments(keywords);
    }

    @Override
    public void initListeners() {
        //多选监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In multiple choice mode the ListView toggles the row's checked state before
                // calling this listener, so the total already includes this click.
                selectedText.setText("已选择：" + String.valueOf(getSelectedCount()) + "人");
            }
        });

        //关键字搜索
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and done both start a search; other actions return false and are left to
                // the editor. The keyword is trimmed, and an empty keyword is still sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchDepartments(searchInput.getText().toString().trim());
                    try {
                        // Any exception from showing the dialog is only logged, so the search
                        // already started goes on.
                        LoadingDialogUtil.show(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The extra may hold an empty list when nothing is checked.
                intent.putParcelableArrayListExtra("list", getCheckedDepartments());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    //获取选中的系部专业
    private ArrayList<Department.DepartmentListBean> getCheckedDepartments() {
        // The array can keep false entries for rows that were unchecked, so each value is tested;
        // keyAt gives the adapter position. Example: {0:true, 1:false, 2:true} yields items 0 and
        // 2.
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        ArrayList<Department.DepartmentListBean> list = new ArrayList<>();
        for (int i = 0; i < checkedItems.size(); i++) {
            if (checkedItems.valueAt(i)) {
                list.add(adapter.getItem(checkedItems.keyAt(i)));
            }
        }
        return list;
    }

    //获取系部专业中选中的总人数
    private int getSelectedCount() {
        // Example: two checked departments with count 12 and 5 give a total of 17, shown as
        // 已选择：17人.
        ArrayList<Department.DepartmentListBean> beanList = getCheckedDepartments();
        int total = 0;
        for (Department.DepartmentListBean bean : beanList) {
            total += bean.count;
        }
        return total;
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when no requester was ever created.
        if (searchRequest != null) {
            searchRequest.cancel();
        }
        super.onDestroy();
    }
}
