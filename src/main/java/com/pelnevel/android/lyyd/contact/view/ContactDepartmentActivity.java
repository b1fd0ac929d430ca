/*
 * Shows one department's address book as expandable groups fetched by department code, and lets
 * the user drill into sub-departments, open a person's detail, or call or text a contact. Each
 * group carries a type: children of "departmentList" groups open another instance of this same
 * screen with the child's department code, and children of other groups open person detail. A
 * phone tap from the adapter either dials through a confirmation dialog or, for several
 * comma-separated numbers, through a ContactListDialog picker. Each call made this way is reported
 * with recordCall and sets RESULT_OK, and onActivityResult passes a child's RESULT_OK back to the
 * screen below.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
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
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.ChildClickListener;
import com.pelnevel.android.lyyd.contact.adapter.AddressBookExpandableAdapter;
import com.pelnevel.android.lyyd.contact.network.AddressBookRequest;
import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.Arrays;

/**
 * 通讯录部门
 */
public class ContactDepartmentActivity extends BaseActivityEx {
    private ExpandableListView expandableListView;
    private MultiStateView stateView;
    private AddressBookExpandableAdapter departmentAdapter;
    private AddressBookRequest request;
    /**
     * Department code from the "bmdm" extra; each nested screen receives its sub-department's code
     * under the same key.
     */
    private String departmentCode;
    /**
     * Assigned only in initToolbar and written in onSuccess, so onSuccess relies on the toolbar
     * having been set up before a successful response arrives.
     */
    private TextView titleView;
    private ContactListDialog contactDialog;
    /**
     * Holds only the latest call confirmation, since showCallDialog builds a new one on each
     * single-number tap.
     */
    private CustomContentDialog phoneDialog;

    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_contact_activity_department;
    }

    @Override
    public void initViews() {
        expandableListView = (ExpandableListView) findView(ContactResources.Id.exListView);
        stateView = (MultiStateView) findView(ContactResources.Id.common_multi_state_view);
        request = new AddressBookRequest();
        departmentAdapter = new AddressBookExpandableAdapter();
        expandableListView.setAdapter(departmentAdapter);
        contactDialog = new ContactListDialog(context);

        loadDepartments();
    }

    private void loadDepartments() {
        request.setDepartmentCallback(new DataRequest<AddressBook>(AddressBook.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, AddressBook result, Object tag) {
                // The title comes from the response rather than an intent extra, so each nested
                // level shows its own title.
                departmentAdapter.setGroups(result.dataList);
                titleView.setText(result.title);

                // Empty or content is decided only after the groups are set, because getGroupCount
                // reads the list just passed in.
                if (departmentAdapter.getGroupCount() == 0) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                }
            }

            @Override
            public void onStart(Object tag) {
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String errorCode, String msg, String dataText, Object tag) {
                showToast(msg);
                if (errorCode.equals(BaseApi.CODE_NETWORK)) {
                    if (departmentAdapter.getGroupCount() == 0) {
                        showErrorView(stateView, CampusPage.ERROR_NETWORK);
                    } else {
                        showContentView(stateView);
                    }
                } else {
                    if (departmentAdapter.getGroupCount() == 0) {
                        showErrorView(stateView);
                    } else {
                        showContentView(stateView);
                    }
                }
            }
        }).getDepartmentAddressBook(departmentCode);
    }

    /**
     * 展示拨打电话dialog
     */
    private void showCallDialog(final String phone, final String id) {
        phoneDialog = new CustomContentDialog(context, new DialogActionListener() {
            @Override
            public void onConfirm() {//确定
                MessageUtil.callPhone(context, phone);
                // The call is recorded with the contact id and "0", and RESULT_OK lets the screen
                // that opened this one learn that a call was made.
                request.recordCall(id, "0");
                setResult(RESULT_OK);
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
    public void initListeners() {
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The group's type decides which child list holds the tapped row: departmentList
                // for sub-departments, addressBookList for people.
                AddressBook.DataListBean departmentBean = departmentAdapter.getGroupItem(groupPosition);

                if (departmentBean.type.equals("departmentList")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bmdm", departmentBean.departmentList.get(childPosition).BMDM);
                    // Opens this same screen for the sub-department with request code 2333; a
                    // RESULT_OK it returns is passed on in onActivityResult.
                    navigateForResult((Activity) context, ActivityRoutes.CONTACT_DEPARTMENT, bundle, 2333);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("gh", departmentBean.addressBookList.get(childPosition).GH);
                    navigateForResult((Activity) context, ActivityRoutes.CONTACT_PERSON_DETAIL, bundle, 2333);
                }
                // Returning false leaves the click marked as not consumed for the
                // ExpandableListView.
                return false;
            }
        });
        departmentAdapter.setOnContactListener(new ChildClickListener() {
            @Override
            public void onContactClick(int state, String phone, String id) {
                // The state and id from the adapter are handed to the picker, so its item listener
                // can read them back through getActionType and getContactId.
                if (!TextUtils.isEmpty(phone)) {
                    // For example "111,222" splits into two entries and opens the picker, while
                    // "111" yields one entry and goes straight to dispatchPhoneAction with count
                    // 1.
                    String[] strings = phone.split(",");
                    if (strings.length > 1) {
                        contactDialog.setData(Arrays.asList(strings), state, id);
                        if (!contactDialog.isShowing()) {
                            contactDialog.show();
                        }
                    } else {
                        dispatchPhoneAction(strings.length, state, phone, id);
                    }
                } else {
                    YBGToastUtil.show(context, "暂无该联系人电话号码");
                }
            }
        });
        contactDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picker's list size is the count, above one whenever the picker was opened
                // from this screen, so the chosen number is dialed or texted without the
                // confirmation dialog.
                dispatchPhoneAction(parent.getAdapter().getCount(), contactDialog.getActionType(), (String) parent.getAdapter().getItem(position), contactDialog.getContactId());
            }
        });
    }

    /**
     * State 0 texts and records nothing. State 1 with count above 1 dials at once, records the
     * call with id and sets RESULT_OK; with a single number it leaves all three to the
     * confirmation dialog's onConfirm. Other states do nothing.
     */
    private void dispatchPhoneAction(int count, int state, String phone, String id) {
        switch (state) {
            case 0://短信
                MessageUtil.sendSms(context, phone);
                break;
            case 1://电话
                if (count > 1) {
                    MessageUtil.callPhone(context, phone);
                    request.recordCall(id, "0");
                    setResult(RESULT_OK);
                } else {
                    showCallDialog(phone, id);
                }
                break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        departmentCode = intent.getStringExtra("bmdm");
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);

        titleView = (TextView) toolbarHelper.getToolbar().findViewById(ContactResources.Id.toolBar_title);
        // Only makes the title bold here; its text is filled from the response in onSuccess.
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    }

    @Override
    protected void onDestroy() {
        if (request != null) {
            request.cancel();
        }
        // contactDialog needs no null check because initViews creates it, while phoneDialog exists
        // only after a single-number call has been tapped.
        if (contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns RESULT_OK makes this one report RESULT_OK too, so the
        // result passes up through every nested department screen. A cancelled child changes
        // nothing.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
