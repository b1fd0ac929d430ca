/*
 * Lets the user search the campus address book by keyword. It shows saved search history until a
 * search runs, then an expandable list of matching groups with their contacts. Typing a term or
 * tapping a history entry resets paging to page 1 and calls searchContacts, whose callback
 * replaces or appends results and advances pageIndex; pulling up fetches the next page for the
 * stored keyword. Tapping a contact's number either sends an SMS or dials, going through a picker
 * dialog when several comma-separated numbers exist and a confirm dialog when there is one. A call
 * placed from here, or an OK result from the department screen, sets this screen's result to
 * RESULT_OK.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.adapter.ContactSearchCacheAdapter;
import com.pelnevel.android.lyyd.contact.adapter.SearchExpandableAdapter;
import com.pelnevel.android.lyyd.contact.cache.SearchHistoryManager;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.contact.network.AddressBookRequest;
import com.pelnevel.android.lyyd.contact.widget.ContactFooterView;
import com.pelnevel.android.lyyd.contact.widget.ContactHeaderView;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactSearchActivity extends BaseActivityEx {

    /**
     * Shared request object: each search installs a new callback on it before sending, it records
     * dialled calls, and onDestroy cancels it.
     */
    private AddressBookRequest searchModel;

    /**
     * Wraps the result list; only its pull-up paging is used, and its onRefresh does nothing.
     */
    private PullToRefreshLayout refreshLayout;

    //搜索框
    private EditText searchInput;

    //结果列表
    private ExpandableListView resultList;

    //历史记录
    private ListView historyListView;

    /**
     * Switches the result area between content, empty and error views according to how many groups
     * the results adapter holds.
     */
    private MultiStateView stateView;

    /**
     * Picker shown when a contact has more than one number; its item click passes the list's size
     * to handleCallChoice as the count.
     */
    private ContactListDialog contactDialog;

    /**
     * Confirm dialog for a single number, rebuilt on each showCallDialog call.
     */
    private CustomContentDialog callDialog;

    private ContactSearchCacheAdapter historyAdapter;

    private SearchExpandableAdapter resultAdapter;

    /**
     * Persisted history of searched entries; after each removal or clear, the history adapter's
     * list is written back to it.
     */
    private SearchHistoryManager searchHistory;

    //history 头部与底部的View
    private ContactHeaderView headerView;
    /**
     * Clicking this footer clears the whole history.
     */
    private ContactFooterView footerView;

    //搜索页码
    private int pageIndex = 1;

    //正在分页的搜索关键字
    private String keyword;


    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_contact_activity_search;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.hideNavigationIcon();
        // With the navigation icon hidden, the right-hand text button in the search bar is the way
        // out, and it simply finishes the screen.
        helper.getToolbar().findViewById(ContactResources.Id.navigation_bar_search_tv_right_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ContactResources.Id.common_multi_state_view);

        refreshLayout = (PullToRefreshLayout) findView(ContactResources.Id.common_refresh_layout);

        searchInput = (EditText) findView(ContactResources.Id.navigation_bar_search_et_input_search_key);

        resultList = (ExpandableListView) findView(ContactResources.Id.exListView);
        historyListView = (ListView) findView(ContactResources.Id.common_lv);
        contactDialog = new ContactListDialog(context);
        searchModel = new AddressBookRequest();
        searchHistory = new SearchHistoryManager();
        historyAdapter = new ContactSearchCacheAdapter();
        resultAdapter = new SearchExpandableAdapter();
        headerView = new ContactHeaderView(context, resultList);
        footerView = new ContactFooterView(context, resultList);
        // Pull-up paging starts enabled; the first empty page turns it off in searchContacts.
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setEnabled(false);

        resultList.setAdapter(resultAdapter);
        // With no saved history the empty view shows; otherwise the history list is shown in place
        // of the results.
        if (searchHistory.getHistory() == null || searchHistory.getHistory().isEmpty()) {
            showEmptyView(stateView);
        } else {
            showHistoryList();
        }
        // Opens the keyboard on the search box so typing can start at once.
        LoadingDialogUtil.showSoftInput(context, searchInput);
    }

    /**
     * Any existing header and footer are removed before being added again, so repeated calls do
     * not stack duplicates. Both are added as non-selectable, so they give no item clicks.
     */
    private void showHistoryList() {
        historyListView.removeHeaderView(headerView.getView());
        historyListView.removeFooterView(footerView.getView());
        historyListView.addHeaderView(headerView.getView(), null, false);
        historyListView.addFooterView(footerView.getView(), null, false);
        historyAdapter.setDatas(searchHistory.getHistory());
        historyListView.setAdapter(historyAdapter);
        historyListView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                //没有刷新操作
            }

            @Override
            public void onLoadMore() {
                // The keyword is the one last searched, whatever the box holds now, and pageIndex
                // already points past the last non-empty page.
                searchContacts(String.valueOf(pageIndex), keyword);
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done keys trigger a search. Returning true consumes the
                // action, while other actions return false so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Whitespace-only input trims to empty and only gets a toast.
                    String value = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(value)) {
                        YBGToastUtil.show(context, getString(ContactResources.String.input_can_not_be_empty));
                    } else {
                        // The typed text is saved to history, before the request is sent, as an
                        // entry that carries only XM.
                        SearchAddressBook.AddressBookListBean addressBookListBean = new SearchAddressBook.AddressBookListBean();
                        addressBookListBean.XM = value;
                        searchHistory.addHistory(addressBookListBean);
                        // A new term always starts at page 1, which makes searchContacts replace
                        // the results rather than append to them.
                        pageIndex = 1;
                        searchContacts(String.valueOf(pageIndex), value);
                    }
                    // A failure to hide the keyboard is printed and ignored, so the action is
                    // still consumed.
                    try {
                        LoadingDialogUtil.hideSoftInput(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });

        resultList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SearchAddressBook addressBook = resultAdapter.getGroupData(groupPosition);
                //bmdm:部门代码

                Bundle bundle = new Bundle();
                bundle.putString("bmdm", addressBook.bmdm);
                // Request code 2333 comes back through onActivityResult, which marks this screen's
                // result as OK when the department screen's is. Returning false keeps the default
                // expand and collapse of the group.
                navigateForResult((Activity) context, ActivityRoutes.DEPARTMENT_CONTACTS, bundle, 2333);
                return false;
            }
        });

        resultList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows open the contact detail screen, keyed by the entry's XLH passed as
                // gh.
                SearchAddressBook.AddressBookListBean item = resultAdapter.getChildData(groupPosition, childPosition);

                Bundle bundle = new Bundle();
                bundle.putString("gh", item.XLH);
                navigateTo(context, ActivityRoutes.CONTACT_DETAIL, bundle);
                return false;
            }
        });

        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter() instanceof ContactSearchCacheAdapter) {
                    SearchAddressBook.AddressBookListBean item = ((ContactSearchCacheAdapter) parent.getAdapter()).getItem(position);
                    searchHistory.addHistory(item);
                    Bundle bundle = new Bundle();
                    bundle.putString("gh", item.XLH);
                    navigateTo(context, ActivityRoutes.CONTACT_DETAIL, bundle);
                }
            }
        });

        resultAdapter.setContactListener(new ChildClickListener() {
            @Override
            public void onContactClick(int callType, String phoneNumber, String gh) {
                // A phone field may hold several numbers joined by commas. For example, "a,b"
                // splits into two and opens the picker, while "a" goes straight to
                // handleCallChoice with count 1.
                if(!TextUtils.isEmpty(phoneNumber)) {
                    String[] numbers = phoneNumber.split(",");
                    if (numbers.length > 1) {
                        contactDialog.setData(Arrays.asList(numbers), callType, gh);
                        if (!contactDialog.isShowing()) {
                            contactDialog.show();
                        }
                    } else {
                        handleCallChoice(numbers.length, callType, phoneNumber, gh);
                    }
                }else{
                    YBGToastUtil.show(context,"暂无该联系人电话号码");
                }
            }
        });

        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Numbers reach the picker only when there are two or more, so count is above 1
                // here and a call dials at once without the confirm dialog.
                handleCallChoice(parent.getAdapter().getCount(), contactDialog.getActionType(), (String) parent.getAdapter().getItem(position), contactDialog.getContactId());
            }
        });

        historyAdapter.setOnClickRemoveListener(new ContactSearchCacheAdapter.OnClickRemoveListener() {
            @Override
            public void onRemove(SearchAddressBook.AddressBookListBean item) {
                // The adapter's list is what gets saved to history, so removing from it first
                // keeps the two in step. When the last entry goes, the list is hidden in favour of
                // the empty view.
                historyAdapter.remove(item);
                searchHistory.saveHistory(historyAdapter.getDatas());
                if (historyAdapter.getCount() == 0) {
                    historyListView.setVisibility(View.GONE);
                    showEmptyView(stateView);
                }
            }
        });

        footerView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the adapter and then saving its now-empty list wipes the stored history
                // as well.
                historyAdapter.clear();
                searchHistory.saveHistory(historyAdapter.getDatas());
                historyListView.setVisibility(View.GONE);
                showEmptyView(stateView);
            }
        });

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition counts the header row, so the position maps to the right
                // entry. The chosen term is put back in the box and searched from page 1 without
                // being added to history again.
                SearchAddressBook.AddressBookListBean item = (SearchAddressBook.AddressBookListBean) historyListView.getItemAtPosition(position);
                searchInput.setText(item.XM);
                pageIndex = 1;
                searchContacts(String.valueOf(pageIndex), item.XM);
                try {
                    LoadingDialogUtil.hideSoftInput(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only confirming dials the number, records the call for gh and marks this screen's result OK;
     * cancelling does nothing.
     */
    private void showCallDialog(final String phoneNumber, final String gh) {
        callDialog = new CustomContentDialog(context, new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                MessageUtil.callPhone(context, phoneNumber);
                //记录拨号
                searchModel.recordCall(gh, "0");
                setResult(Activity.RESULT_OK);
            }
        });
        callDialog.setContent("拨打电话");
        callDialog.addHtmlContent(phoneNumber);
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }


    /**
     * @param count   电话数量
     * @param type    拨打类型
     * @param number  电话号码
     * @param id      联系人标识
     */
    private void handleCallChoice(int count, int type, String number, String id) {
        // Type 0 sends an SMS and type 1 calls; any other type does nothing. With count 1 the call
        // waits for the confirm dialog, while with more than one (the picker has already been
        // used) it dials at once, records the call and sets RESULT_OK.
        switch (type) {
            case 0:
                MessageUtil.sendSms(context, number);
                break;
            case 1:
                if (count > 1) {//号码数量大于一个调用系统的拨号界面
                    MessageUtil.callPhone(context, number);
                    //记录拨号
                    searchModel.recordCall(id, "0");
                    setResult(Activity.RESULT_OK);
                } else {//注：当电话号码数量只有一个拨号前，需要弹出对话框进行拨号操作
                    showCallDialog(number, id);
                }
                break;
        }
    }

    /**
     * 搜索联系人
     *
     * @param pageIndex 页码
     * @param keyword   搜索关键字
     */
    private void searchContacts(final String pageIndex, String keyword) {
        // The keyword is kept so that onLoadMore can request further pages for the same term.
        this.keyword = keyword;
        // Each search replaces the callback on the shared request object. Inside the callback,
        // pageIndex means the string parameter, and the field is reached as
        // ContactSearchActivity.this.pageIndex.
        searchModel.setCallback(new ListResponseCallback<SearchAddressBook>(SearchAddressBook.class) {
            @Override
            public void onSuccess(String code, String msg, String extraMsg, ArrayList<SearchAddressBook> list, Object tag) {
                // Paging advances only on a non-empty page. For example, a first search with
                // results moves the field from 1 to 2. A pull-up then requests "2", and if that
                // page is empty, pull-up is switched off and the field stays at 2.
                if (list != null && !list.isEmpty()) {
                    ContactSearchActivity.this.pageIndex++;
                    refreshLayout.setPullUpToLoadEnable(true);
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
                // Page "1" always replaces the results, even with an empty or null list, so an
                // unmatched new term clears old hits. Later pages append only when they carry
                // data.
                if (pageIndex.equals("1")) {
                    resultAdapter.setResults(list);
                } else if (list != null && !list.isEmpty()) {
                    resultAdapter.appendResults(list);
                    refreshLayout.setPullUpToLoadEnable(true);
                }
                // The empty-search view shows only when no groups are held at all, so an empty
                // later page keeps earlier results visible.
                resultList.setVisibility(View.VISIBLE);
                if (resultAdapter.getGroupCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView, CampusPage.EMPTY_SEARCH);
                }
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg, String extraMsg, Object tag) {
                // Results already shown stay visible after a failure. Only when there are none
                // does a network error get its own empty view, and any other error the error view.
                showToast(errorMsg);
                if (errorCode.equals(BaseApi.CODE_NETWORK)) {
                    if (resultAdapter.getGroupCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showEmptyView(stateView, CampusPage.ERROR_NETWORK);
                    }
                } else if (resultAdapter.getGroupCount() > 0) {
                    showContentView(stateView);
                } else {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onFinish(Object tag) {
                // Closes the loading dialog, ends the pull-up loading state and hides the history
                // list so that the results area is what remains.
                LoadingDialogUtil.dismiss();
                refreshLayout.setLoading(false);
                historyListView.setVisibility(View.GONE);
            }
        }).searchAddressBook(pageIndex, keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared request object when the screen is destroyed.
        if (searchModel != null) {
            searchModel.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning screen that reports RESULT_OK makes this screen report RESULT_OK too.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Accepts any launching intent; no extras are read.
     */
    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
