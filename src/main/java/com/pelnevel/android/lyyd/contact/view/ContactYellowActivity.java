/*
 * Shows the campus yellow pages. One request loads groups of offices and common phone numbers into
 * an expandable list and puts the department name in the toolbar title. The load runs from
 * initViews and again on every pull-down refresh. Tapping an office row opens that office's own
 * page by code, and tapping a number sends an SMS or dials, through a picker when several numbers
 * are comma-separated and through a confirm dialog when there is one.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.adapter.YellowPageAdapter;
import com.pelnevel.android.lyyd.contact.entity.YellowPage;
import com.pelnevel.android.lyyd.contact.model.YellowModel;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.Arrays;
import java.util.List;

public class ContactYellowActivity extends BaseActivityEx {

    private ExpandableListView yellowList;

    private YellowPageAdapter yellowAdapter;

    private MultiStateView stateView;

    private PullToRefreshLayout refreshLayout;

    private YellowModel yellowModel;

    /**
     * Found in initToolbar; the load's success callback writes to it, so it must already be set
     * when a response arrives.
     */
    private TextView departmentTitle;

    /**
     * Picker shown when an entry has more than one number; its item click passes the list's size
     * to handleCallChoice as the count.
     */
    private ContactListDialog contactDialog;

    private CustomContentDialog callDialog;


    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_contact_activity_yellow;
    }

    @Override
    public void initViews() {
        yellowList = (ExpandableListView) findView(ContactResources.Id.exListView);
        stateView = (MultiStateView) findView(ContactResources.Id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(ContactResources.Id.common_refresh_layout);
        // Only pull-down refresh is used here; paging is off and onLoadMore does nothing.
        refreshLayout.setPullUpToLoadEnable(false);
        refreshLayout.setEnabled(true);
        yellowAdapter = new YellowPageAdapter();
        yellowList.setAdapter(yellowAdapter);
        contactDialog = new ContactListDialog(context);
        yellowModel = new YellowModel();
        // The first load starts here; later loads come only from pull-down refresh.
        loadYellowPages();
    }

    private void loadYellowPages() {
        // onStart shows the full loading view, even during a refresh, and onFinish stops the
        // refresh spinner.
        yellowModel.setCallback(new DataRequest<YellowPage>(YellowPage.class) {
            
            @Override
            public void onSuccess(String code, String msg, String extraMsg, YellowPage yellowPage, Object tag) {
                // The adapter always takes the new list, even when the content check below then
                // shows the empty view.
                yellowAdapter.setData(yellowPage.dataList);
                departmentTitle.setText(yellowPage.departmentName);
                if (hasContacts(yellowPage.dataList)) { //部门下存在联系人和黄页数据时，显示内容
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }

            }

            
            @Override
            public void onFailure(String errorCode, String errorMsg, String extraMsg, Object tag) {
                // A failure leaves earlier groups visible. With none, a network error gets the
                // network empty view and any other error the error view.
                showToast(errorMsg);
                if (errorCode.equals(BaseApi.CODE_NETWORK)) {
                    if (yellowAdapter.getGroupCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showEmptyView(stateView, CampusPage.ERROR_NETWORK);
                    }
                } else {
                    if (yellowAdapter.getGroupCount() > 0) {
                        showContentView(stateView);
                    } else {
                        showErrorView(stateView);
                    }
                }

            }

            
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            
            @Override
            public void onFinish(Object tag) {
                refreshLayout.setRefreshing(false);

            }
        }).getYellowPages();
    }

    /**
     * Returns true as soon as any group has an office or a common phone entry. An empty list, or
     * groups whose lists are all null or empty, give false; for example, groups with sizes (0,0)
     * and (0,2) return true at the second group.
     */
    private boolean hasContacts(List<YellowPage.DataListBean> dataListBeans) {
        for (YellowPage.DataListBean dataListBean : dataListBeans) {
            //typeList:科室 commonlyPhoneList：电话
            if ((dataListBean.typeList != null && dataListBean.typeList.size() != 0) ||
                    (dataListBean.commonlyPhoneList != null && dataListBean.commonlyPhoneList.size() != 0)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initListeners() {
        yellowList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                YellowPage.DataListBean dataListBean = yellowAdapter.getGroupItem(groupPosition);
                // Only the group named typeList holds offices, and its children open the
                // yellow-page type screen keyed by DM. Child taps in other groups do nothing in
                // this handler.
                if (dataListBean.name.equals("typeList")) {//科室列表
                    YellowPage.DataListBean.TypeListBean item = dataListBean.typeList.get(childPosition);
                    //这里参数是DM:典型代码。
                    Bundle bundle = new Bundle();
                    bundle.putString("dm", item.DM);
                    navigateTo(context, ActivityRoutes.YELLOW_PAGE_TYPE, bundle);
                }
                return false;
            }
        });


        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新操作
                loadYellowPages();
            }

            @Override
            public void onLoadMore() {
                //加载更多操作
            }
        });

        yellowAdapter.setChildClickListener(new ChildClickListener() {
            @Override
            public void onContactClick(int callType, String phoneNumber, String gh) {
                // Numbers are comma-separated. Two or more open the picker, one goes to
                // handleCallChoice with count 1, and an empty field only shows a toast.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String[] numbers = phoneNumber.split(",");
                    if (numbers.length > 1) {
                        contactDialog.setData(Arrays.asList(numbers), callType, gh);
                        if (!contactDialog.isShowing()) {
                            contactDialog.show();
                        }
                    } else {
                        handleCallChoice(numbers.length, callType, phoneNumber);
                    }
                } else {
                    YBGToastUtil.show(context, "暂无该联系人电话号码");
                }
            }
        });

        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Numbers reach the picker only when there are two or more, so count exceeds 1
                // here and a call dials without the confirm dialog.
                handleCallChoice(parent.getAdapter().getCount(), contactDialog.getActionType(), (String) parent.getAdapter().getItem(position));
            }
        });

    }

    /**
     * A fresh confirm dialog is built for each single number. Only confirming dials; nothing is
     * recorded and no result is set.
     */
    private void showCallDialog(final String phoneNumber) {
        callDialog = new CustomContentDialog(context, new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                MessageUtil.callPhone(context, phoneNumber);
            }
        });
        callDialog.setContent("拨打电话");
        callDialog.addHtmlContent(phoneNumber);
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }

    /**
     * @param count  电话的数量
     * @param type   电话拨打类型
     * @param number 电话号码
     */
    private void handleCallChoice(int count, int type, String number) {
        // Type 0 sends an SMS and type 1 calls, dialling at once when count exceeds 1 and
        // confirming first when it is 1. Any other type does nothing.
        switch (type) {
            case 0:
                MessageUtil.sendSms(context, number);
                break;
            case 1:
                if (count > 1) {
                    MessageUtil.callPhone(context, number);
                } else {//注：当电话号码数量只有一个拨号前，需要弹出对话框进行拨号操作
                    showCallDialog(number);
                }
                break;
        }
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        departmentTitle = (TextView) helper.getToolbar().findViewById(ContactResources.Id.toolBar_title);
        // The title view taken from the toolbar is made bold while keeping its current typeface.
        departmentTitle.setTypeface(departmentTitle.getTypeface(), Typeface.BOLD);
    }
    @Override
    protected void onDestroy() {
        // The model is cancelled before the superclass teardown runs.
        if (yellowModel != null) {
            yellowModel.cancel();
        }
        super.onDestroy();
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
