/*
 * Shows the campus address book as an expandable list of typed groups and opens the related pages
 * when rows are tapped. For a logged-in user, initView triggers loadContacts, which fetches one
 * page from the shared presenter and either replaces or appends the adapter's groups. Pull-down
 * refresh, the retry action and an OK result from the pages opened with request code 2333 all
 * reload from page 1. Pull-up loading continues from pageIndex. Phone taps go through a picker
 * dialog when several numbers are present, then to handleContactAction, which copies or dials.
 * onDestroyView clears the presenter callback and closes any dialogs that are still open.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragmentEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.statistics.EventStatistics;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.adapter.ContactExpandableAdapter;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.presenter.ContactPresenter;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LoginStateChecker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactFragment extends BaseFragmentEx {
    /**
     * Switches between content, empty and error states. It is driven only by the results of
     * loadContacts.
     */
    private MultiStateView stateView;
    /**
     * Supports both pull-down refresh and pull-up load-more. Pull-up is turned off once a page
     * comes back with 10 or fewer groups.
     */
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private ContactExpandableAdapter adapter;
    /**
     * One presenter is shared by list loading and top-contact removal. Each request sets its
     * callback right before it is issued.
     */
    private ContactPresenter contactPresenter;
    /**
     * Holds whichever confirm dialog was created last, either the removal confirm or the call
     * confirm, so onDestroyView can close it.
     */
    private CustomContentDialog dialog;
    /**
     * The page the next load asks for. 1 means the next successful load replaces the list; any
     * higher value means results are appended.
     */
    private int pageIndex = 1;
    private RelativeLayout yellowPageLayout;
    private RelativeLayout searchContainer;
    /**
     * Picker shown when a contact has several comma-separated numbers. Its item clicks go back
     * into handleContactAction.
     */
    private ContactListDialog contactListDialog;

    /**
     * The arguments bundle is always empty, because the fragment takes no parameters.
     */
    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Created here rather than in initView, so the presenter exists before the first
        // loadContacts call.
        contactPresenter = new ContactPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mobile_campus_contact_fragment_contact;
    }

    @Override
    public void initView() {
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        listView = (ExpandableListView) findView(R.id.exListView);
        yellowPageLayout = (RelativeLayout) findView(R.id.layoutYellow);
        searchContainer = (RelativeLayout) findView(R.id.navigation_bar_search_container);
        // Pull-up starts enabled. onSuccess disables it after the first short page.
        refreshLayout.setPullUpToLoadEnable(true);
        adapter = new ContactExpandableAdapter();
        listView.setAdapter(adapter);
        contactListDialog = new ContactListDialog(activity);

        // 判断加载哪页面
        if (LoginStateChecker.isLoggedIn()) {
            // User type "1" hides the search bar. Any other logged-in type shows it.
            if (UserInfoProvider.getUserInfo().getUserType().equals("1")) {
                searchContainer.setVisibility(View.GONE);
            } else {
                searchContainer.setVisibility(View.VISIBLE);
            }
            // 可下拉刷新
            refreshLayout.setEnabled(true);

            yellowPageLayout.setVisibility(View.GONE);
            // 联网加载通信录
            loadContacts();
        } else {
            searchContainer.setVisibility(View.GONE);
            yellowPageLayout.setVisibility(View.VISIBLE);
            // 不可下拉刷新
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * 联网获取通讯录数据
     */
    private void loadContacts() {
        // onFinish stops both spinners, whatever the outcome, so neither refresh nor load-more
        // stays stuck.
        contactPresenter.setCallback(new ListResponseCallback<InitData>(InitData.class) {
            @Override
            public void onFinish(Object target) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onSuccess(String code, String msg,
                          String info, ArrayList<InitData> array, Object target) {
                LogUtil.debug(ContactFragment.class, info);
                // The list is replaced while pageIndex is 1 and appended otherwise. pageIndex only
                // moves forward here, after a full page.
                if (pageIndex != 1) {
                    adapter.addItems(array);
                } else {
                    adapter.setItems(array);
                }
                // Example: a reply of 15 groups on page 1 sets pageIndex to 2, and the next
                // pull-up appends page 2. A reply of 8 groups disables pull-up and leaves
                // pageIndex unchanged, so a later retry asks for the same page.
                if (array.isEmpty() || array.size() <= 10) {
                    refreshLayout.setPullUpToLoadEnable(false);
                } else {
                    pageIndex += 1;
                }
                // The state is chosen from the adapter's total group count, not this reply. An
                // empty appended page therefore still shows content.
                if (adapter.getGroupCount() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String info, Object target) {
                showToast(msg);
                if (code.equals(BaseApi.CODE_NETWORK)) {
                    // 网络错误
                    if (adapter.getGroupCount() == 0) {
                        showErrorView(stateView, CampusPage.ERROR_NETWORK);
                    } else {
                        showContentView(stateView);
                    }
                } else {
                    if (adapter.getGroupCount() == 0) {
                        showErrorView(stateView);
                    } else {
                        showContentView(stateView);
                    }
                }
            }
        }).loadInitData(String.valueOf(pageIndex));
    }

    /**
     * 去除常用联系人
     */
    private void removeTopContact(final int groupPosition, final int childPosition, final InitData.TopContactListBean topContactBean) {
        contactPresenter.setCallback(new DataRequest<String>(String.class) {
            @Override
            public void onFinish(Object target) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object target) {
                // The loading dialog is modal here. It is closed in onFinish, and also in
                // onDestroyView in case the view goes away first.
                LoadingDialogUtil.show(activity, false);
            }

            @Override
            public void onSuccess(String code, String msg, String info, String data, Object target) {
                // On success the row is deleted locally instead of reloading. The adapter refresh
                // is posted to the list's message queue.
                adapter.getGroupData(groupPosition).topContactList.remove(childPosition);
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String code, String msg, String info, Object target) {
                showToast(msg);
            }
        }).removeTopContact(topContactBean.SCYHID);
    }

    @Override
    public void initData() {
        // 黄页点击
        yellowPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatistics.instance.trackClick("TXL", "HY", "");
                openPage(activity, ActivityRoutes.YELLOW_PAGE, new Bundle());
            }
        });

        //长按删除常用联系人
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Decodes the long-clicked item id with ExpandableListView's packed-position
                // helpers to tell child rows from group rows.
                int type = ExpandableListView.getPackedPositionType(id);
                if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    final int childPosition = ExpandableListView.getPackedPositionChild(id);
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                    InitData data = adapter.getGroupData(groupPosition);
                    // Only children of the "topContactList" group can be removed. Other long
                    // clicks return false, so they are not consumed.
                    if (data.type.equals("topContactList")) {
                        final InitData.TopContactListBean topContactBean = data.topContactList.get(childPosition);
                        dialog = new CustomContentDialog(activity, new DialogActionListener() {
                            @Override
                            public void onCancel() {}

                            @Override
                            public void onConfirm() {
                                removeTopContact(groupPosition, childPosition, topContactBean);
                            }
                        });
                        dialog.setContent("是否移除常用联系人？");
                        dialog.show();
                        // Returning true consumes the long press, so no normal click follows the
                        // dialog.
                        return true;
                    }
                } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    ExpandableListView.getPackedPositionGroup(id);
                }
                return false;
            }
        });

        // 子项点击事件
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Routes by the group's type string, and the child index selects the entry in the
                // matching list. The detail and department pages use request code 2333, so an OK
                // result reloads the list. The class page does not return a result.
                InitData data = adapter.getGroupData(groupPosition);
                if (data.type.equals("organizationList")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bmdm", data.rootOrganization.get(childPosition).BMDM);
                    openPageForResult(activity, ActivityRoutes.DEPARTMENT_CONTACTS, bundle, 2333);
                } else if (data.type.equals("topContactList")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("gh", data.topContactList.get(childPosition).SCYHID);
                    openPageForResult(activity, ActivityRoutes.CONTACT_DETAIL, bundle, 2333);
                } else if (data.type.equals("classAddressBook")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bjid", data.classAddressBook.get(childPosition).BJID);
                    bundle.putString("title", data.classAddressBook.get(childPosition).BJMC);
                    openPage(activity, ActivityRoutes.CLASS_CONTACTS, bundle);
                }
                // Returning false leaves ExpandableListView's default child-click handling in
                // place.
                return false;
            }
        });

        // 组点击
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                InitData data = adapter.getGroupData(groupPosition);
                // A "yellowPage" group row opens the same page as the standalone yellow-page
                // banner. Returning false still lets the group expand or collapse.
                if (data.type.equals("yellowPage")) {
                    EventStatistics.instance.trackClick("TXL", "HY", "");
                    openPage(activity, ActivityRoutes.YELLOW_PAGE, new Bundle());
                }
                return false;
            }
        });

        // 搜索框点击
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with code 2333 and null extras. An OK result from search triggers the
                // reload in onActivityResult.
                openPageForResult(activity, ActivityRoutes.CONTACT_SEARCH, null, 2333);
            }
        });

        // 下拉刷新
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied before the reload, so while the request runs the list is
                // blank rather than stale.
                adapter.clearItems();
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                // 获取数据
                loadContacts();
            }

            @Override
            public void onLoadMore() {
                // Uses the pageIndex that the previous successful load advanced.
                loadContacts();
            }
        });

        // 联系人电话点击事件
        adapter.setContactListener(new ChildClickListener() {
            @Override
            public void onContactClick(int type, String phone, String gh) {
                if (!TextUtils.isEmpty(phone)) {
                    String[] split = phone.split(",");
                    if (split.length > 1) {
                        // The picker remembers the action type and contact id so its item clicks
                        // can pass them on.
                        contactListDialog.setData(Arrays.asList(split), type, gh);
                        if (!contactListDialog.isShowing()) {
                            contactListDialog.show();
                        }
                    } else {
                        handleContactAction(split.length, type, phone, gh);
                    }
                } else {
                    YBGToastUtil.show(activity, "暂无该联系人电话号码");
                }
            }
        });

        // 列表对话框点击监听
        contactListDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker's item count is passed as the size. It is always above 1 here, so a
                // call made from the picker skips the confirm dialog.
                handleContactAction(parent.getAdapter().getCount(), contactListDialog.getActionType(), (String) parent.getAdapter().getItem(position), contactListDialog.getContactId());
            }
        });
    }

    /**
     * Every call shows a new dialog that replaces the field. Confirming records the usage events,
     * dials the number and reports the call for this contact.
     */
    private void showCallDialog(final String phone, final String gh) {
        dialog = new CustomContentDialog(activity, new com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener() {
            @Override
            public void onCancel() {}

            @Override
            public void onConfirm() {
                UsageStatistics.onEvent(activity, "call_number");
                UsageStatistics.recordEventName("call_number");
                MessageUtil.callPhone(activity, phone);//拨打电话
                contactPresenter.reportCall(gh, "0");
            }
        });
        dialog.setContent("拨打电话");
        // The number is added separately from the fixed prompt text so it appears as the dialog's
        // body.
        dialog.addHtmlContent(phone);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Type 0 copies the number and type 1 dials it. Any other type does nothing. phoneSize above 1
     * means the number was already picked from the list, so the call is placed without a second
     * confirmation.
     */
    private void handleContactAction(int phoneSize, int type, String phone, String gh) {
        switch (type) {
            // 复制电话号码
            case 0:
                MessageUtil.copy(activity, phone);
                break;

            // 拨打联系人电话
            case 1:
                if (phoneSize > 1) {
                    MessageUtil.callPhone(activity, phone);
                    // The same report as in the confirm path, so calls are reported from both
                    // routes.
                    contactPresenter.reportCall(gh, "0");
                } else {
                    showCallDialog(phone, gh);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onToolbarReady(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("通讯录");
        // The shared toolbar view is hidden, and the title and colours are set for this page.
        toolbarHelper.getRootView().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        toolbarHelper.getToolbar().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        ((TextView) toolbarHelper.getToolbar().findViewById(R.id.toolBar_title)).setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        // Status bar colouring is applied only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the callback keeps a late reply from touching views that have been destroyed.
        // Open dialogs are closed because they hold the activity.
        LoadingDialogUtil.dismiss();
        contactPresenter.setCallback((ListResponseCallback) null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // contactListDialog is created in initView, so it exists whenever a view was built.
        if (contactListDialog.isShowing()){
            contactListDialog.dismiss();
        }
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public String getPageName() {
        return "address_scannertime";
    }

    @Override
    public void onRetry() {
        // Retries the page pageIndex points to, which is page 1 unless earlier pages have already
        // loaded.
        super.onRetry();
        loadContacts();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like a pull-down refresh, this reloads from page 1, so the reply replaces the list.
        if (requestCode == 2333 && resultCode == Activity.RESULT_OK) {
            // Unlike onRefresh, the adapter is not cleared first, so current rows stay visible
            // until the reply replaces them.
            pageIndex = 1;
            refreshLayout.setPullUpToLoadEnable(true);
            loadContacts();
        }
    }
}
