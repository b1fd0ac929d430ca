/*
 * Shows the numbers of one yellow-page type and turns a row's message or call tap into an SMS or a
 * phone call. handleIntent keeps the type code. initViews builds the list, the number dialog and
 * the model, then starts the request at once, and the callback switches the state view between
 * loading, content, empty and error. initListeners needs the adapter and dialog that initViews
 * created; it sends taps straight to handlePhoneAction, or through ContactListDialog when there
 * are several numbers. onDestroy cancels the model.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.adapter.ContactYellowTypeAdapter;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.contact.model.YellowModel;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.Arrays;

/**
 * The phone numbers of one yellow-page type (route YELLOW_PAGE_TYPE, extra "dm"), with message
 * and call as on the yellow pages.
 */
public class ContactYellowTypeActivity extends BaseActivityEx {
    private MultiStateView stateView;
    private ContactYellowTypeAdapter adapter;
    private YellowModel yellowModel;
    private ContactListDialog contactDialog;
    private String typeCode;

    @Override
    public boolean handleIntent(Intent intent) {
        // Returns true even when the extra is missing, so typeCode may be null and is sent as it
        // is.
        typeCode = intent.getStringExtra("dm");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_activity_contact_class_address_book;
    }

    @Override
    public void initViews() {
        stateView = findView(ContactResources.Id.common_lv_multi_state_view);
        ListView listView = findView(ContactResources.Id.common_lv);
        adapter = new ContactYellowTypeAdapter();
        listView.setAdapter(adapter);
        contactDialog = new ContactListDialog(context);
        yellowModel = new YellowModel();
        // The request starts inside initViews, so the loading view appears as soon as the list
        // exists.
        yellowModel.getYellowByType(typeCode, new DataRequest<YellowType>(YellowType.class) {
            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String result, YellowType yellowType, Object tag) {
                // Replaces the adapter's rows with this reply; the count check then picks the
                // page, so zero numbers gives the empty page.
                adapter.setDatas(yellowType.depPhoneList);
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String result, Object tag) {
                showToast(msg);
                // Network failures get the CampusPage.ERROR_NETWORK page; every other code falls
                // back to the default error page. The toast above shows in both cases.
                if (code.equals(BaseApi.CODE_NETWORK)) {
                    showErrorView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }
        });
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // A fixed title, the same whatever the type code.
        toolbarHelper.setTitle("黄页");
    }

    @Override
    public void initListeners() {
        adapter.setOnContactListener(new ChildClickListener() {
            @Override
            public void onContactClick(int type, String phone, String id) {
                if (TextUtils.isEmpty(phone)) {
                    YBGToastUtil.show(context, "暂无该联系人电话号码");
                    return;
                }
                // A value such as "x,y" splits into two numbers and opens the picker. A value
                // without a comma goes on with count 1, so a call asks for confirmation first.
                String[] numbers = phone.split(",");
                if (numbers.length > 1) {
                    // Stores the numbers and the action type so the item click below can read them
                    // back.
                    contactDialog.setData(Arrays.asList(numbers), type, id);
                    contactDialog.show();
                } else {
                    handlePhoneAction(1, type, phone);
                }
            }
        });
        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the adapter's count as count. The dialog only opens for two or more
                // numbers, so a picked number always skips the confirm dialog.
                handlePhoneAction(parent.getAdapter().getCount(), contactDialog.getActionType(), (String) parent.getAdapter().getItem(position));
            }
        });
    }

    /** 0 sends a message; 1 calls, after a confirm unless the number was picked from several. */
    private void handlePhoneAction(int count, int type, final String phone) {
        // type is checked before count, so a message never asks for confirmation, however the
        // number was chosen.
        if (type == 0) {
            MessageUtil.sendSms(context, phone);
        } else if (count > 1) {
            MessageUtil.callPhone(context, phone);
        } else {
            CustomContentDialog dialog = new CustomContentDialog(context, new DialogActionListener() {
                @Override
                public void onConfirm() {
                    MessageUtil.callPhone(context, phone);
                }
            });
            // The confirm dialog shows a fixed prompt with the number added as HTML content; the
            // call only happens in onConfirm.
            dialog.setContent("拨打电话");
            dialog.addHtmlContent(phone);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so pending replies do not update views that are being
        // torn down.
        yellowModel.cancel();
        super.onDestroy();
    }
}
