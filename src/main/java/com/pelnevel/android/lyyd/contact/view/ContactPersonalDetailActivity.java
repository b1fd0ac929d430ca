/*
 * Shows one address-book person's detail page and lets the user message, call, email, favorite or
 * save that person. handleIntent stores the "gh" extra in userId, and initViews binds views,
 * builds the dialogs and the request object, then starts loadUserInfo. On success userInfo is
 * filled, the avatar, name and info rows are drawn, and moreDialog is given the server's type and
 * roleType. Until then userInfo is null, and most handlers return early. All network actions share
 * one AddressBookRequest whose listener is replaced before each call. onDestroy cancels that
 * request and closes any open dialog.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.contact.ContactResources;
import com.pelnevel.android.lyyd.contact.network.AddressBookRequest;
import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.entity.OpenRole;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.contact.widget.ContactMoreDialog;
import com.pelnevel.android.lyyd.contact.widget.InfoItemView;
import com.pelnevel.android.lyyd.contact.widget.ToastHelper;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baseapp.common.util.helper.LocalContactUtil;
import com.pelnevel.android.lyyd.report.baseapp.common.util.statistics.UsageStatistics;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.MessageUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogActionListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * =====================================================================
 * 描述：通讯录个人详情页面
 * =====================================================================
 */
public class ContactPersonalDetailActivity extends BaseActivityEx {

    //头像部分布局
    private FrameLayout imageLayout;

    //头像文字
    private TextView avatarText;

    //头像
    private ImageView avatarView;

    //姓名
    private TextView nameView;

    //发消息
    private TextView msgView;

    //打电话
    private TextView phoneView;

    //发送邮件
    private TextView mailView;

    //更多dialog
    private ContactMoreDialog moreDialog;

    //电话列表dialog
    private ContactListDialog listDialog;

    //信息容器布局
    private LinearLayout containerLayout;

    //网络操作
    private AddressBookRequest api;

    //个人详细信息
    private AddressBookUserInfo userInfo;

    //个人id
    private String userId;

    //拨打电话dialog
    private CustomContentDialog callDialog;

    //多状态视图
    private MultiStateView stateView;

    @Override
    public void initViews() {
        containerLayout = (LinearLayout) findView(ContactResources.Id.layoutContainer);
        mailView = (TextView) findView(ContactResources.Id.tvMail);
        phoneView = (TextView) findView(ContactResources.Id.tvPhone);
        msgView = (TextView) findView(ContactResources.Id.tvMsg);
        nameView = (TextView) findView(ContactResources.Id.tvName);
        imageLayout = (FrameLayout) findView(ContactResources.Id.imgLayout);
        avatarText = (TextView) findView(ContactResources.Id.icon);
        avatarView = (ImageView) findView(ContactResources.Id.img);
        stateView = (MultiStateView) findView(ContactResources.Id.common_multi_state_view);
        // moreDialog and listDialog are created here and then used without null checks by
        // initListeners, initToolbar's click handler and onDestroy.
        moreDialog = new ContactMoreDialog(context);
        listDialog = new ContactListDialog(context);
        api = new AddressBookRequest();
        // ToastHelper must be initialised before any of the ToastHelper.show calls in the success
        // callbacks below.
        ToastHelper.init(getApplication(), true);
        // Runs last so that api already exists; the request is keyed by userId, which handleIntent
        // sets from the intent.
        loadUserInfo();
    }

    @Override
    public void initListeners() {
        moreDialog.setActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves every row of the more dialog, so the clicked view id picks
                // the action.
                int id = view.getId();
                if (id == ContactResources.Id.tvAddToNet) {
                    // Type "0" means the person is not a favorite yet: addFavorite sets "1" on
                    // success and removeFavorite sets "0", so the same row toggles between the two
                    // requests.
                    if (moreDialog.getType().equals("0")) {
                        addFavorite();
                    } else {
                        removeFavorite();
                    }
                } else if (id == ContactResources.Id.tvAddToLocal) {
                    // Unlike callContact, comma-separated values are not split here, so a BGDH of
                    // "111,222" is saved as a single entry.
                    ArrayList<String> list = new ArrayList<>();
                    if (!TextUtils.isEmpty(userInfo.userInfo.BGDH)) {
                        list.add(userInfo.userInfo.BGDH);
                    }
                    if (!TextUtils.isEmpty(userInfo.userInfo.SJDH)) {
                        list.add(userInfo.userInfo.SJDH);
                    }
                    if (!TextUtils.isEmpty(userInfo.userInfo.SJHM)) {
                        list.add(userInfo.userInfo.SJHM);
                    }
                    // With no numbers nothing is saved, and a failed save shows no toast; only
                    // success gives feedback.
                    if (!list.isEmpty()) {
                        boolean isSuccess = LocalContactUtil.saveContact(context, userInfo.name, list);
                        if (isSuccess) {
                            ToastHelper.show(context, "已保存到本地通讯录");
                        }
                    }

                } else if (id == ContactResources.Id.tvPermissions) {
                    // Role "1" sends an open request and role "2" sends a cancel. Any other value,
                    // including the one loaded from the server, makes this row do nothing.
                    if (moreDialog.getRoleType().equals("1")) {
                        requestOpenPermission();
                    } else if (moreDialog.getRoleType().equals("2")) {
                        cancelOpenPermission();
                    }
                }
            }
        });
        // The same listener is reused by the email info row built in showUserInfo.
        mailView.setOnClickListener(mailClickListener);
        msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 leads handleCall to send an SMS, and type 1 leads it to place a call.
                callContact(0);
            }
        });
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callContact(1);
            }
        });

        listDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's item count is passed as listCount, so a number picked from the
                // list is acted on at once instead of going through the confirm dialog.
                handleCall(adapterView.getAdapter().getCount(), listDialog.getActionType(), (String) adapterView.getAdapter().getItem(position), userInfo.userInfo.GH);
            }
        });
    }

    /**
     * 拨打电话，发送消息
     *
     * @param type 0-消息，1-电话
     */
    private void callContact(int type) {
        if (userInfo == null) {
            return;
        }
        // Numbers are collected in the order BGDH, SJDH, SJHM, with comma-separated fields split
        // apart. For example, BGDH "111,222" plus SJHM "333" gives three entries and opens the
        // picker.
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(userInfo.userInfo.BGDH)) {
            if (userInfo.userInfo.BGDH.contains(",")) {
                list.addAll(Arrays.asList(userInfo.userInfo.BGDH.split(",")));
            } else {
                list.add(userInfo.userInfo.BGDH);
            }
        }
        if (!TextUtils.isEmpty(userInfo.userInfo.SJDH)) {
            if (userInfo.userInfo.SJDH.contains(",")) {
                list.addAll(Arrays.asList(userInfo.userInfo.SJDH.split(",")));
            } else {
                list.add(userInfo.userInfo.SJDH);
            }
        }
        if (!TextUtils.isEmpty(userInfo.userInfo.SJHM)) {
            if (userInfo.userInfo.SJHM.contains(",")) {
                list.addAll(Arrays.asList(userInfo.userInfo.SJHM.split(",")));
            } else {
                list.add(userInfo.userInfo.SJHM);
            }
        }
        if (!list.isEmpty()) {
            // A single number skips the picker, and listCount 1 makes a call go through
            // showCallDialog first.
            if (list.size() > 1) {
                listDialog.setData(list, type, userInfo.userInfo.GH);
                if (!listDialog.isShowing()) {
                    listDialog.show();
                }
            } else {
                handleCall(list.size(), type, list.get(0), userInfo.userInfo.GH);
            }
        } else {
            YBGToastUtil.show(context, "暂无该联系人电话号码");
        }
    }

    /**
     * 显示拨打电话dialog
     *
     * @param phone 拨打号码
     * @param gh    教工号
     */
    private void showCallDialog(final String phone, final String gh) {
        // A new dialog is built on every call, and the field keeps the latest one so that
        // onDestroy can dismiss it.
        callDialog = new CustomContentDialog(context, new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                //拨打电话
                MessageUtil.callPhone(context, phone);
                //请求记录
                api.recordCall(gh, "0");
                setResult(RESULT_OK);
            }
        });
        callDialog.setContent("拨打电话");
        callDialog.addHtmlContent(phone);
        if (!callDialog.isShowing()) {
            callDialog.show();
        }
    }

    //处理拨打电话及消息

    /**
     * 处理拨打电话及消息
     *
     * @param listCount 列表个数
     * @param type      0-发送消息。1-拨打电话
     * @param phone     拨打号码
     * @param gh        教工号
     */
    private void handleCall(int listCount, int type, final String phone, final String gh) {
        switch (type) {
            case 0:
                MessageUtil.sendSms(context, phone);
                break;
            case 1:
                // A count above 1 means the user already chose from the picker, so the call is
                // logged for statistics and dialed without asking again; the confirm path does not
                // log this event.
                if (listCount > 1) {
                    UsageStatistics.onEvent(context, "call_number");
                    UsageStatistics.recordEventName("call_number");
                    MessageUtil.callPhone(context, phone);
                    api.recordCall(gh, "0");
                    setResult(RESULT_OK);
                } else {
                    showCallDialog(phone, gh);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 取消已开放的查看权限
     */
    private void cancelOpenPermission() {

        // setResultListener is shared with removeFavorite and addFavorite, so each call replaces
        // the previous listener before its own request is sent.
        api.setResultListener(new DataRequest<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataStr, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String result, String data, Object tag) {
                // Only a result of exactly "true" resets the role to "1", which makes the next tap
                // on the permission row send an open request again.
                if (result.equals("true")) {
                    moreDialog.setRoleType("1");
                }
            }
        }).cancelPhonePermission(userId);
    }

    /**
     * 请求开放拨打权限
     */
    private void requestOpenPermission() {

        // Opening uses its own listener setter, because the reply is parsed as an OpenRole rather
        // than a plain string.
        api.setOpenRoleListener(new DataRequest<OpenRole>(OpenRole.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataStr, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String result, OpenRole openRole, Object tag) {
                // The role only moves to "2" when the server returns one of these exact messages.
                // Any other text is just shown as a toast, and a reply without a message changes
                // nothing.
                if (openRole == null || openRole.msg == null) {
                    return;
                }
                switch (openRole.msg) {
                    case "已对其开放手机号码查看权限":
                    case "已开放权限":
                        moreDialog.setRoleType("2");
                        break;
                    default:
                        break;
                }
                ToastHelper.show(context, openRole.msg);
            }

        }).openPhonePermission(userId);
    }

    /**
     * 从常用联系人删除
     */
    private void removeFavorite() {
        // Removal is keyed by GH, so the request is not sent before the person is loaded or when
        // GH is empty.
        if (userInfo == null || TextUtils.isEmpty(userInfo.userInfo.GH)) {
            return;
        }

        api.setResultListener(new DataRequest<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                super.onFinish(tag);
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataStr, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String result, String data, Object tag) {
                // On "true" the dialog goes back to type "0", so the next tap adds the person
                // again, and RESULT_OK is set for the caller.
                if (result.equals("true")) {
                    moreDialog.setType("0");
                    setResult(RESULT_OK);
                }
            }
        }).removeContact(userInfo.userInfo.GH);
    }

    /**
     * 添加到常用联系人
     */
    private void addFavorite() {

        api.setResultListener(new DataRequest<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFailure(String code, String msg, String dataStr, Object tag) {
                showToast(msg);
            }

            @Override
            public void onSuccess(String code, String msg, String result, String data, Object tag) {
                // The type switches to "1", so the next tap on the same row removes the person,
                // and RESULT_OK is set for the caller.
                if (result.equals("true")) {
                    ToastHelper.show(context, "已添加到常用联系人");
                    moreDialog.setType("1");
                    setResult(RESULT_OK);
                }
            }
        }).addContact(userId, "1");
    }

    /**
     * 查询个人信息
     */
    private void loadUserInfo() {

        api.setUserInfoListener(new DataRequest<AddressBookUserInfo>(AddressBookUserInfo.class) {
            @Override
            public void onStart(Object tag) {
                // A loading state covers the page until onSuccess or onFailure switches it.
                showLoadingView(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String dataStr, Object tag) {
                showToast(msg);
                // A network-code failure shows the network error page, and any other code shows
                // the generic error page.
                if (code.equals(BaseApi.CODE_NETWORK)) {
                    showErrorView(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    showErrorView(stateView);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String result, AddressBookUserInfo data, Object tag) {
                // With null data, userInfo stays null, so the call, message, email and toolbar
                // handlers all do nothing.
                if (data == null) {
                    showEmptyView(stateView);
                } else {
                    showContentView(stateView);
                    // The field is set before the rows are built, because the row click listeners
                    // read userInfo.userInfo.GH later through this field.
                    userInfo = data;
                    showUserInfo(userInfo);
                }
            }
        }).getUserInfo(userId);
    }

    //展示个人信息

    /**
     * 显示用户信息
     *
     * @param user
     */
    private void showUserInfo(AddressBookUserInfo user) {
        // TX is a path appended to the base URL. Without it, a text avatar shows the first
        // character of the name, or nothing if the name is empty.
        if (!TextUtils.isEmpty(user.userInfo.TX)) {
            ImageLoader.display(0,
                    NetConstants.getBaseUrl() + user.userInfo.TX, avatarView, ImageLoader.getDisplayOptions(true));
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.name)) {
                avatarText.setText(user.name.substring(0, 1));
            } else {
                avatarText.setText("");
            }
        }
        // The email button is only ever hidden here and never shown again, so its visibility comes
        // from the layout when DZYJ is present.
        if (TextUtils.isEmpty(user.userInfo.DZYJ)) {
            mailView.setVisibility(View.GONE);
        }
        nameView.setText(user.name);
        // This local variable hides the userInfo field; from here on, userInfo means the inner
        // bean, not the whole AddressBookUserInfo.
        AddressBookUserInfo.UserInfoBean userInfo = user.userInfo;
        //部门
        InfoItemView departView = new InfoItemView(context, containerLayout);
        // Rows are appended in a fixed order, and an empty value shows as "--". The blue rows are
        // the contact fields, and only the phone rows with a value get a click action.
        departView.setContent("部门：", (TextUtils.isEmpty(userInfo.BMMC)) ? "--" : userInfo.BMMC, "#333333");
        containerLayout.addView(departView.getView());

        //手机
        InfoItemView mobileView = new InfoItemView(context, containerLayout);
        mobileView.setContent("手机：", (TextUtils.isEmpty(userInfo.SJHM)) ? "--" : userInfo.SJHM, "#3a92ed");
        bindCallAction(mobileView, userInfo.SJHM);
        containerLayout.addView(mobileView.getView());

        //电话
        InfoItemView officeView = new InfoItemView(context, containerLayout);
        officeView.setContent("电话：", (TextUtils.isEmpty(userInfo.BGDH)) ? "--" : userInfo.BGDH, "#3a92ed");
        bindCallAction(officeView, userInfo.BGDH);
        containerLayout.addView(officeView.getView());

        //短号
        InfoItemView shortView = new InfoItemView(context, containerLayout);
        shortView.setContent("短号：", (TextUtils.isEmpty(userInfo.SJDH)) ? "--" : userInfo.SJDH, "#3a92ed");
        bindCallAction(shortView, userInfo.SJDH);
        containerLayout.addView(shortView.getView());

        //无手机，无电话，发信息，打电话按钮隐藏
        if (TextUtils.isEmpty(userInfo.SJHM) && TextUtils.isEmpty(userInfo.BGDH) && TextUtils.isEmpty(userInfo.SJDH)) {
            msgView.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            phoneView.setVisibility(View.VISIBLE);
        }

        //邮箱
        InfoItemView mailView = new InfoItemView(context, containerLayout);
        mailView.setContent("邮箱：", (TextUtils.isEmpty(userInfo.DZYJ)) ? "--" : userInfo.DZYJ, "#3a92ed");
        mailView.setClickListener(mailClickListener);
        containerLayout.addView(mailView.getView());

        //地址
        InfoItemView addressView = new InfoItemView(context, containerLayout);
        addressView.setContent("地址：", (TextUtils.isEmpty(userInfo.BGDZ)) ? "--" : userInfo.BGDZ, "#333333");
        containerLayout.addView(addressView.getView());

        // The QQ row is added only when a value exists, unlike the other rows, which fall back to
        // "--".
        if (!TextUtils.isEmpty(userInfo.RZBD_QQ)) {
            //QQ号
            InfoItemView qqView = new InfoItemView(context, containerLayout);
            qqView.setContent("QQ号：", userInfo.RZBD_QQ, "#333333");
            containerLayout.addView(qqView.getView());
        }

        //保存数据
        moreDialog.setType(user.type);
        moreDialog.setRoleType(user.roleType);
    }

    //绑定打电话，发短信

    /**
     * 绑定拨打电话与发短信
     *
     * @param itemView 绑定的布局
     * @param phone    绑定的电话
     */
    private void bindCallAction(InfoItemView itemView, final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            itemView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole field value is passed as the number, without comma splitting, and
                    // listCount 1 sends it through the confirm dialog.
                    handleCall(1, 1, phone, userInfo.userInfo.GH);
                }
            });
        }
    }

    //邮箱点击事件

    View.OnClickListener mailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any exception while building or starting the mail chooser is caught and reported
            // with a toast asking the user to install a mail app.
            if (userInfo != null) {
                try {
                    UsageStatistics.onEvent(context, "outlook_number");
                    UsageStatistics.recordEventName("outlook_number");
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("message/rfc822");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{userInfo.userInfo.DZYJ});
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(intent, "选择一个邮箱打开方式"));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请安装邮箱应用");
                }
            }
        }
    };

    @Override
    public boolean handleIntent(Intent intent) {
        // getStringExtra returns null when the "gh" extra is missing. This method returns true in
        // every case.
        userId = intent.getStringExtra("gh");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return ContactResources.Layout.mobile_campus_contact_activity_personal_detail;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        // Adds 8dp of padding above and below the toolbar's right image before the more icon is
        // set on it.
        ImageView toolbarImage = (ImageView) helper.getToolbar().findViewById(ContactResources.Id.toolBar_image_but);
        int padding = DensityUtils.dipToPx(context, 8.0F);
        toolbarImage.setPadding(0, padding, 0, padding);
        helper.setRightImage(ContactResources.Drawable.mobile_campus_contact_more);
        helper.getToolbar().findViewById(ContactResources.Id.toolBar_image_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more dialog opens only after a successful load, since its actions need
                // userInfo and the seeded type and roleType.
                if (userInfo != null) {
                    if (!moreDialog.isShowing()) {
                        moreDialog.show();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so that their callbacks do not touch this destroyed
        // activity's views or dialogs.
        if (api != null) {
            api.cancel();
        }
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        // callDialog is null until showCallDialog has run at least once, which is why it alone
        // gets a null check here.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
        }
        if (listDialog.isShowing()) {
            listDialog.dismiss();
        }
    }
}
