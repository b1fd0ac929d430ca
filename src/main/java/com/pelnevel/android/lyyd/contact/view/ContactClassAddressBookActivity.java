/*
 * Shows the address book of one class in a list. The class id and title arrive as intent extras. A
 * single AddressBookRequest fired from initViews fills the list, and the MultiStateView moves from
 * loading to content or empty as that request starts and finishes. Tapping a row opens a person
 * detail screen. Tapping a row's phone control either dials through a confirmation dialog or, when
 * the stored value holds several comma-separated numbers, first lets the user pick one in a
 * ContactListDialog.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.adapter.ContactClassAddressBookAdapter;
import com.pelnevel.android.lyyd.contact.network.AddressBookRequest;
import com.pelnevel.android.lyyd.contact.entity.ClassAddressBook;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactClassAddressBookActivity extends BaseActivityEx {

    private ListView listView;
    private MultiStateView stateView;
    private ContactClassAddressBookAdapter adapter;
    /**
     * Class id from the "bjid" extra, passed as the only argument of the class address book query.
     */
    private String classId;
    private String classTitle;
    private AddressBookRequest request;
    /**
     * Created once in initViews and reused for every multi-number pick on this screen.
     */
    private ContactListDialog contactDialog;
    /**
     * Holds only the most recently built call confirmation; showCallDialog replaces it on each
     * tap, so onDestroy can dismiss only that latest one.
     */
    private CustomContentDialog phoneDialog;

    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_activity_contact_class_address_book;
    }

    @Override
    public void initViews() {
        stateView = (MultiStateView) findView(ContactResources.Id.common_lv_multi_state_view);
        listView = (ListView) findView(ContactResources.Id.common_lv);
        adapter = new ContactClassAddressBookAdapter();
        listView.setDivider(null);
        listView.setAdapter(adapter);
        request = new AddressBookRequest();
        contactDialog = new ContactListDialog(context);

        // The query runs once here and nothing reloads it, so the list reflects this single
        // response.
        loadAddressBook();
    }

    private void loadAddressBook() {
        request.setCallback(new ListResponseCallback<ClassAddressBook>(ClassAddressBook.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, ArrayList<ClassAddressBook> result, Object tag) {
                adapter.setData(result);
            }

            @Override
            public void onFailure(String errorCode, String msg, String dataText, Object tag) {
                super.onFailure(errorCode, msg, dataText, tag);
                showToast(msg);
            }

            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                if (adapter.getCount() > 0) {
                    showContentView(stateView);
                } else {
                    showEmptyView(stateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingView(stateView);
            }
        }).getClassAddressBook(classId);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The row's XH value is sent under the key "gh", the same key the department
                // screen uses for a person's GH when opening person detail.
                bundle.putString("gh", adapter.getItem(position).XH);
                navigateForResult((Activity) context, ActivityRoutes.CONTACT_PERSON_DETAIL, bundle, 2333);
            }
        });
        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Count is the picker list size, above one whenever the picker was opened from
                // this screen, so dispatchPhoneAction dials the chosen number at once with no
                // second confirmation.
                dispatchPhoneAction(parent.getAdapter().getCount(), contactDialog.getActionType(), (String) parent.getAdapter().getItem(position));
            }
        });
        adapter.setOnClickPhoneListener(new ContactClassAddressBookAdapter.OnClickPhoneListener() {
            @Override
            public void onPhoneClick(View view, int position) {
                String userPhone = adapter.getItem(position).SJHM;
                if (!TextUtils.isEmpty(userPhone)) {
                    // Several numbers share one field, separated by commas: "111,222" splits into
                    // two entries and opens the picker, while "111" gives one entry and goes
                    // straight to the confirmation dialog.
                    String[] strings = userPhone.split(",");
                    if (strings.length > 1) {
                        // Action type 1 means call; the contact id is empty because this screen
                        // never records calls.
                        contactDialog.setData(Arrays.asList(strings), 1, "");
                        if (!contactDialog.isShowing()) {
                            contactDialog.show();
                        }
                    } else {
                        dispatchPhoneAction(strings.length, 1, userPhone);
                    }
                } else {
                    // Reached when the field is null or empty, which TextUtils.isEmpty treats
                    // alike.
                    YBGToastUtil.show(context, "暂无该联系人电话号码");
                }
            }
        });
    }

    /**
     * State 0 sends an SMS and 1 dials; any other value does nothing. A count above 1 means the
     * number was already chosen in the picker, so it dials directly, while a single number is
     * first confirmed through showCallDialog.
     */
    private void dispatchPhoneAction(int count, int state, String phone) {
        switch (state) {
            case 0://短信
                MessageUtil.sendSms(context, phone);
                break;
            case 1://电话
                if (count > 1) {
                    MessageUtil.callPhone(context, phone);
                } else {
                    showCallDialog(phone);
                }
                break;
        }
    }

    /**
     * 展示拨打电话dialog
     */
    private void showCallDialog(final String phone) {
        // A new dialog is built for every tap, so the phone captured by onConfirm matches the row
        // just tapped.
        phoneDialog = new CustomContentDialog(context, new DialogActionListener() {
            @Override
            public void onConfirm() {//确定
                MessageUtil.callPhone(context, phone);
            }

            @Override
            public void onCancel() {//取消
            }
        });
        phoneDialog.setContent("拨打电话");
        phoneDialog.addHtmlContent(phone);
        if (!phoneDialog.isShowing()) {
            phoneDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shown dialogs are dismissed so none stays attached to the window of the destroyed
        // activity.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        if (contactDialog != null && contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // Uses the "title" extra read in handleIntent.
        toolbarHelper.setTitle(classTitle);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        classId = intent.getStringExtra("bjid");
        classTitle = intent.getStringExtra("title");
        return true;
    }
}
