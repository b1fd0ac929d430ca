/*
 * Builds the signed-in user's personal detail screen. It shows the avatar from the stored profile,
 * fetches profile data from the server and appends key/value rows into a vertical container based
 * on the stored user type. For teachers it also adds a change-password row and, when a server
 * switch allows it, a bind-mobile row that onResume keeps current. Replacing the avatar runs as a
 * chain: pick an image or take a photo, crop it into a shared cache path, then upload it.
 * onActivityResult drives that chain by matching each result's request code. Rows appear in the
 * order the methods append them, and the network callbacks decide when that happens.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.image.ImageLoader;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo.PhotoIntents;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.PhotoPickerDialog;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.dialog.PhotoPickerListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.UriUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.commond.AvatarUrls;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.AvatarEntity;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;
import com.pelnevel.android.report.mobile_campus.module.my.entity.SwitchBean;
import com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity.MobileCampusUserInfo;
import com.pelnevel.android.report.mobile_campus.module.my.version.AvatarUploader;
import com.pelnevel.android.report.mobile_campus.module.my.version.BindDeviceRequest;
import com.pelnevel.android.report.mobile_campus.module.my.version.UserService;
import com.pelnevel.android.report.mobile_campus.module.my.widget.ModifyTipsDialog;

import java.io.File;
import java.util.List;

public class PersonalDetailActivity extends BaseActivityEx {
    private RelativeLayout avatarLayout;
    private ImageView avatarImage;//头像
    private TextView avatarText;//头像文本
    /**
     * Built once by initPasswordTip with a fixed text message and an empty cancel listener.
     */
    private CustomContentDialog passwordTipDialog;
    /**
     * Created in initViews and reconfigured each time the password response is type "1"; onDestroy
     * dismisses it if it is still showing.
     */
    private ModifyTipsDialog modifyTipsDialog;
    /**
     * One path serves as the camera output, the crop input for photos, the crop output and the
     * upload source, so every avatar step reads and writes this same file.
     */
    private String avatarCachePath = PathConstants.AVATAR_DIR;//头像缓存路径
    private AvatarUploader avatarUploader;//头像上传器
    private UserService userService;
    /**
     * Asked by loadBindMobile for the switch that decides whether the bind-mobile row is created.
     */
    private BindDeviceRequest switchService;
    /**
     * Rows, dividers and the hint text are appended here in the order the show methods add them,
     * so the call order sets the on-screen order.
     */
    public LinearLayout infoContainer;
    /**
     * Stays null until the switch response enables the row; onResume uses null to skip its
     * refresh.
     */
    private View bindMobileItem;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_personal_detail;
    }

    @Override
    public void initViews() {
        // The views must be found before refreshAvatar writes to them, and the services must exist
        // before loadUserInfo uses userService, so these assignments come first.
        avatarImage = (ImageView) findView(AppResources.id.personal_info_iv_avatar);
        avatarText = (TextView) findView(AppResources.id.personal_info_tv_avatar);
        infoContainer = (LinearLayout) findView(AppResources.id.layoutContainer);
        avatarLayout = (RelativeLayout) findView(AppResources.id.layout);
        avatarUploader = new AvatarUploader();
        userService = new UserService();
        switchService=new BindDeviceRequest();
        // One dialog instance is themed here and reused for every password tip, instead of being
        // built per tap.
        modifyTipsDialog = new ModifyTipsDialog(context);
        modifyTipsDialog.setThemeColor(AppResources.color.mobile_campus_schedule_color1);
        // The avatar is drawn at once from the stored profile, while the info rows appear later
        // when the async user-info response arrives.
        refreshAvatar();
        initPasswordTip();
        loadUserInfo();
    }

    /**
     * 修改密码url错误提示
     */
    private void initPasswordTip() {
        // The cancel callback is empty, so dismissing the dialog triggers no further action.
        passwordTipDialog = new CustomContentDialog(context, new DialogCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        TextView contentView = new TextView(context);
        contentView.setText("学校未开通修改密码功能\n请前往网址修改或联系学校管理员");
        contentView.setTextSize(15f);
        contentView.setTextColor(getResources().getColor(AppResources.color.common_color_3));
        passwordTipDialog.setMessageView(contentView);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // The request sends the stored school id, user id and user type, plus an empty string as
        // the last argument.
        userService.getUserInfo(
                new DataRequest<MobileCampusUserInfo>(MobileCampusUserInfo.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, MobileCampusUserInfo data, Object tag) {
                        // The branch uses the user type stored locally, not a field of the
                        // response; "1" shows student rows, "2" shows teacher rows, and any other
                        // value adds no rows at all.
                        switch (UserInfoProvider.getUserInfo().getUserType()) {
                            case "1": //学生
                                showStudentInfo(data);
                                break;
                            case "2": //教师
                                showTeacherInfo(data);
                                break;
                            default:
                                break;
                        }
                    }
                }).execute(
                UserInfoProvider.getUserInfo().getSchoolId(),
                UserInfoProvider.getUserInfo().getUserId(),
                UserInfoProvider.getUserInfo().getUserType(),
                "");
    }

    /**
     * 刷新头像
     */
    private void refreshAvatar() {//判断当前头像是否存在
        // With no stored avatar, the first character of the user name stands in for it: a name "Li
        // Wei" shows the letter "L". If the name is also empty, the default drawable is shown.
        if (TextUtils.isEmpty(UserInfoProvider.getUserInfo().getAvatar())) {//判断当前用户名是否存在
            String userName = UserInfoProvider.getUserInfo().getUserName();
            if (!TextUtils.isEmpty(userName)) {//显示用户名第一个字符
                avatarImage.setVisibility(View.GONE);
                avatarText.setVisibility(View.VISIBLE);
                // charAt(0) takes a single UTF-16 char, so the text view shows exactly one
                // character.
                avatarText.setText(String.valueOf(userName.charAt(0)));
            } else {//显示默认头像
                avatarImage.setVisibility(View.VISIBLE);
                avatarText.setVisibility(View.GONE);
                avatarImage.setImageResource(AppResources.drawable.default_avatar);
            }
        } else {//显示头像
            avatarImage.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            // The stored avatar value is turned into a full URL by AvatarUrls; default_avatar is
            // passed for all three placeholder slots, so loading, empty and failed states look the
            // same.
            ImageLoader.display(
                    0,
                    AvatarUrls.getAvatarUrl(UserInfoProvider.getUserInfo().getAvatar()),
                    avatarImage,
                    ImageLoader.createOptions(
                            1000,
                            AppResources.drawable.default_avatar,
                            AppResources.drawable.default_avatar,
                            AppResources.drawable.default_avatar,
                            true));
        }
    }
    /**
     * With a non-empty source, this reveals the layoutIDE section and loads the image with
     * ic_empty placeholders; with an empty source, the section's visibility is left as it was.
     */
    private void showIdePhoto(String imgSrc) {
        if(!TextUtils.isEmpty(imgSrc)){
            findViewById(AppResources.id.layoutIDE).setVisibility(View.VISIBLE);
            ImageView imageView=findViewById(AppResources.id.imgIDE);
            TextView tip=findViewById(AppResources.id.tv);
            if(TextUtils.isEmpty(imgSrc)){
                imageView.setVisibility(View.GONE);
                tip.setText("--");
                tip.setVisibility(View.VISIBLE);
            }else {
                ImageLoader.display(
                        0,
                        imgSrc,
                        imageView,
                        ImageLoader.createOptions(
                                0,
                                AppResources.drawable.ic_empty,
                                AppResources.drawable.ic_empty,
                                AppResources.drawable.ic_empty,
                                true));
            }

        }
    }


    /**
     *
     * 显示教师信息
     */
    public void showTeacherInfo(MobileCampusUserInfo data) {
        // A 12dp top margin marks the start of a new group. The teacher layout uses it for the
        // phone row and the change-password row, and passes the same params object to both addView
        // calls.
        LinearLayout.LayoutParams spacingParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacingParams.topMargin=DensityUtils.dipToPx(context,12);
        // The ID photo is handled through views found by id rather than as a row in infoContainer.
        showIdePhoto(data.getIdePhoto());
        //1.姓名
        View name = createInfoRow("姓名", data.getUserName());
        if (name != null) {
            infoContainer.addView(name);
        }

        //2.职位
        View position = createInfoRow("职位", TextUtils.isEmpty(data.getPosition())?"教师":data.getPosition());
        if (position != null) {
            // Each later row adds its divider only when the row itself exists. For example, an
            // empty nation adds neither a divider nor a row, which keeps dividers only between
            // visible rows.
            addDivider();
            infoContainer.addView(position);
        }
        View birthday = createInfoRow("出生日期", data.getBirthDate());
        if (birthday != null) {
            addDivider();
            infoContainer.addView(birthday);
        }
        View nation = createInfoRow("民族", data.getNation());
        if (nation != null) {
            addDivider();
            infoContainer.addView(nation);
        }
        View maxDegree = createInfoRow("最高学位", data.getMaxDegree());
        if (maxDegree != null) {
            addDivider();
            infoContainer.addView(maxDegree);
        }
        View workDate = createInfoRow("参加工作日期", data.getWorkDate());
        if (workDate != null) {
            addDivider();
            infoContainer.addView(workDate);
        }
        View sourceDate = createInfoRow("来校日期", data.getSourceDate());
        if (sourceDate != null) {
            addDivider();
            infoContainer.addView(sourceDate);
        }
        // The phone row opens a new group with the top margin instead of a divider.
        View mobileNo = createInfoRow("手机", data.getMobileNo());
        if (mobileNo != null) {
            infoContainer.addView(mobileNo, spacingParams);
        }
        View mobileShortNo = createInfoRow("短号", data.getMobileShortNo());
        if (mobileShortNo != null) {
            addDivider();
            infoContainer.addView(mobileShortNo);
        }
        View email = createInfoRow("邮箱", data.getEmail());
        if (email != null) {
            addDivider();
            infoContainer.addView(email);
        }
        // The office address comes from the stored profile, not from the response data like the
        // other rows.
        View businessAddress = createInfoRow("办公地址", UserInfoProvider.getUserInfo().getBusinessAddress());
        if (businessAddress != null) {
            addDivider();
            infoContainer.addView(businessAddress);
        }
        // The change-password row starts its own group; the click starts a server lookup that
        // decides where the tap leads.
        View changePasswordItem = createChangePasswordItem();
        changePasswordItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChangePassword();
            }
        });
        infoContainer.addView(changePasswordItem, spacingParams);
        // The bind-mobile request runs after the change-password row is appended, so if it is
        // enabled, its rows land after that row once the response arrives.
        loadBindMobile();
    }

    private void loadBindMobile() {
        switchService.setSwitchListener(new DataRequest<SwitchBean>(SwitchBean.class) {
            @Override
            public void onSuccess(String code, String msg, String dataText, SwitchBean data, Object tag) {
                // The row is built only when the response's switchCode equals "1"; a null body, an
                // empty code or any other value adds nothing and leaves bindMobileItem null.
                if(data!=null&&
                        !TextUtils.isEmpty(data.switchCode)&&
                        data.switchCode.equals("1")){
                    bindMobileItem = createBindMobileItem("绑定手机",UserInfoProvider.getUserInfo().getBindMobile());
                    bindMobileItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Navigation goes to the bind screen; onResume reloads the row from
                            // the stored profile on return.
                            navigateTo(context, ActivityRoutes.BIND_MOBILE,null);
                        }
                    });
                    // This divider separates the bind-mobile row from the change-password row
                    // added earlier.
                    addDivider();
                    TextView tipView=new TextView(context);
                    tipView.setText("发现号码有误，重新绑定");
                    int padding=DensityUtils.dipToPx(context,12);
                    tipView.setPadding(padding,padding,padding,padding);
                    // With a bound number, only the item is added; without one, the hint text
                    // follows it so the user can see the row is tappable.
                    if(!TextUtils.isEmpty(UserInfoProvider.getUserInfo().getBindMobile())){
                        infoContainer.addView(bindMobileItem);
                    }else{
                        infoContainer.addView(bindMobileItem);
                        infoContainer.addView(tipView);
                    }
                }
            }
        }).submit();
    }

    /**
     * 请求修改密码
     */
    private void requestChangePassword() {
        // The response type selects the action: "0" opens the in-app change-password page, "1"
        // shows the tips dialog, and "2" opens the school's page in a web view. A null body or
        // null type becomes "", which matches no case, so nothing happens.
        userService.getChangePasswordUrl(
                new DataRequest<GetChangePasswUrl>(GetChangePasswUrl.class) {

                    @Override
                    public void onSuccess(String code, String msg, String dataText, GetChangePasswUrl data, Object tag) {
                        switch (data != null && data.type != null ? data.type : "") {
                            case "0": //打开修改密码页面
                                navigateTo(context, ActivityRoutes.CHANGE_PASSWORD,null);
                                break;
                            case "1"://显示提示弹窗
                                // Single-button mode, the confirm text and a null listener are
                                // reapplied before every show, so settings from another use cannot
                                // carry over.
                                modifyTipsDialog.setSingleButton(true);
                                modifyTipsDialog.setConfirmText("确定");
                                modifyTipsDialog.setDialogListener(null);
                                modifyTipsDialog.show();
                                break;
                            case "2": //打开学校提供的修改密码网页
                                // The web view gets an empty title, the school's URL from the
                                // response and isVerify set to true.
                                Bundle bundle = new Bundle();
                                bundle.putString("navigationBarTitle", "");
                                bundle.putString("url", data.lyyd3_change_password_fromSchool);
                                bundle.putBoolean("isVerify", true);
                                navigateTo(context, ActivityRoutes.WEB_VIEW,bundle);
                                break;
                        }
                    }
                }).execute();
    }

    /**
     * 添加分割线
     */
    private void addDivider() {
        // The divider is a 1dp line inset 12dp from the left inside a white FrameLayout, so the
        // inset strip shows white rather than the container background.
        View dividerImage = new View(context);
        final FrameLayout dividerLayout = new FrameLayout(context);
        dividerLayout.setBackgroundColor(getResources().getColor(AppResources.color.ybg_white));
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dipToPx(context, 1));
        params.leftMargin = DensityUtils.dipToPx(context, 12);
        dividerImage.setLayoutParams(params);
        dividerImage.setBackgroundColor(Color.parseColor("#dfe4ea"));
        dividerLayout.addView(dividerImage);
        infoContainer.addView(dividerLayout);
    }

    /**
     *
     * 显示学生信息
     */
    public void showStudentInfo(MobileCampusUserInfo data) {
        // 1.姓名
        View name = createInfoRow("姓名", data.getUserName());
        // Student rows are added without dividers, unlike teacher rows.
        if (name != null) {
            infoContainer.addView(name);
        }
        // 2.入学年份
        View grade = createInfoRow("入学年份",data.getGrade());
        if (grade != null) {
            infoContainer.addView(grade);
        }

        // 3.学院
        LinearLayout.LayoutParams spacingParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The college row opens a second group with a 12dp top margin, splitting the name and
        // grade rows from the college, major and class rows.
        spacingParams.topMargin=DensityUtils.dipToPx(context,12);
        View college = createInfoRow("学院",data.getDepartment());
        if (college != null) {
            infoContainer.addView(college, spacingParams);
        }

        // 4.专业
        View major = createInfoRow("专业", data.getProfessionName());
        if (major != null) {
            infoContainer.addView(major);
        }
        // 5.班级
        View classname = createInfoRow("班级",data.getClassName());
        if (classname != null) {
            infoContainer.addView(classname);
        }
    }

    /**
     * Unlike createInfoRow, this never returns null. Empty text gives a starred title, a not-bound
     * message in common_color_18 and a right arrow. A number gives the plain title and value in
     * common_color_1 with no arrow. onResume applies the same two styles, so the two must stay in
     * step.
     */
    public View createBindMobileItem(String title,String text){
        View layoutView = LayoutInflater.from(this.context).inflate(AppResources.layout.mobile_campus_my_item_personalinfo_stringnoteditable, null);
        TextView tvTitle = layoutView.findViewById(AppResources.id.personal_info_tv_key);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        TextView tvValue = layoutView.findViewById(AppResources.id.personal_info_tv_value);
        tvValue.setText(TextUtils.isEmpty(text) ? "" : text);
        if(TextUtils.isEmpty(text)){
            tvTitle.setText("*绑定手机");
            tvValue.setText("暂未绑定手机号码");
            tvTitle.setTextColor(getResources().getColor(AppResources.color.common_color_18));
            tvValue.setTextColor(getResources().getColor(AppResources.color.common_color_18));
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(AppResources.drawable.arrow_right1),null);
            tvValue.setCompoundDrawablePadding(DensityUtils.dipToPx(context,12));
        }else{
            tvTitle.setText(title);
            tvValue.setText(text);
            tvTitle.setTextColor(getResources().getColor(AppResources.color.common_color_1));
            tvValue.setTextColor(getResources().getColor(AppResources.color.common_color_1));
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        return layoutView;
    }

    /**
     * 创建修改密码条目
     *
     * @return View
     */
    public View createChangePasswordItem() {
        // The row has fixed texts, a grey value and a right arrow; the caller attaches the click
        // handler.
        View layoutView = LayoutInflater.from(this.context).inflate(AppResources.layout.mobile_campus_my_item_personalinfo_stringnoteditable, null);
        TextView tvTitle = layoutView.findViewById(AppResources.id.personal_info_tv_key);
        tvTitle.setText("修改密码");
        TextView tvValue = layoutView.findViewById(AppResources.id.personal_info_tv_value);
        tvValue.setText("点击可修改密码");
        tvValue.setTextColor(Color.parseColor("#999999"));
        tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(AppResources.drawable.arrow_right1), null);
        tvValue.setCompoundDrawablePadding(DensityUtils.dipToPx(context, 12));
        return layoutView;
    }

    /**
     * 创建个人信息单行显示的控件，内容为空时返回null
     *
     * @return View
     */
    public View createInfoRow(String title, String text) {
        // A null or empty value returns null, and callers rely on that to skip both the row and
        // its divider.
        if(TextUtils.isEmpty(text)){
            return null;
        }
        View layoutView = LayoutInflater.from(this.context).inflate(AppResources.layout.mobile_campus_my_item_personalinfo_stringnoteditable, null);
        TextView tvTitle = layoutView.findViewById(AppResources.id.personal_info_tv_key);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        TextView tvValue = layoutView.findViewById(AppResources.id.personal_info_tv_value);
        tvValue.setText(TextUtils.isEmpty(text) ? "" : text);
        // Only the name row's value gets a distinct text color; the match is on the exact title
        // text.
        if(title.equals("姓名")){
            tvValue.setTextColor(Color.parseColor("#1b68b7"));
        }
        return layoutView;
    }


    @Override
    public void initListeners() {
        // Tapping the avatar row opens the avatar picker.
        avatarLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The avatar row opens the source picker; each branch checks its
                        // permission before launching anything.
                        showAvatarPicker();
                    }
                });

    }

    /**
     * 显示头像选择器
     */
    private void showAvatarPicker() {
        new PhotoPickerDialog(context, new PhotoPickerListener() {
            @Override
            public void onGalleryClick() {
                checkStoragePermission(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permissions) {
                        // The gallery request code is matched in onActivityResult to start
                        // cropping the chosen image.
                        startActivityForResult(PhotoIntents.pickImage(), 0xe953);
                    }
                });
            }

            @Override
            public void onCameraClick() {
                checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> permissions) {
                        // The camera writes its photo to avatarCachePath, and the camera request
                        // code later crops that same file.
                        startActivityForResult(PhotoIntents.takePhoto(context, avatarCachePath), 0xe952);
                    }
                });
            }
        }).show();
    }

    /**
     * 上传头像
     *
     * @param localPath 文件路径
     */
    private void uploadAvatar(String studentNo, String localPath) {
        // studentNo and localPath are passed through to the uploader together with this activity.
        // The loading dialog spans the request, from onStart to onFinish.
        avatarUploader.upload(
                new DataRequest<AvatarEntity>(AvatarEntity.class) {
                    @Override
                    public void onSuccess(String code, String msg, String dataText, AvatarEntity data, Object tag) {
                        // A response without a uuid leaves the stored profile and the shown avatar
                        // unchanged.
                        if (data != null && !TextUtils.isEmpty(data.getUuid())) {//头像更新成功
                            //更新用户信息中的头像路径信息
                            UserEntity user = UserInfoProvider.getUserInfo();
                            // The profile is saved before refreshAvatar runs, because
                            // refreshAvatar reads the avatar from UserInfoProvider rather than
                            // from this response.
                            user.setAvatar(data.getUuid());
                            UserInfoProvider.saveUser(user);

                            //更新头像显示
                            refreshAvatar();

                            //通知调用者更新已关联用户头像
                            setResult(RESULT_OK);
                        }
                    }

                    @Override
                    public void onStart(Object tag) {
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String code, String msg, String dataText, Object tag) {
                        // The server message from a failed upload is shown as a toast.
                        showToast(msg);
                    }

                    @Override
                    public void onFinish(Object tag) {
                        LoadingDialogUtil.dismiss();
                    }
                }).execute(this,studentNo, localPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled pick, stops the avatar chain at
        // that step.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0xe952: //拍照
                    // The photo file is cropped back into the same cache path. Width and height
                    // both come from avatar_large_size, which makes the crop square.
                    Uri uri = Uri.fromFile(new File(avatarCachePath));
                    startActivityForResult(PhotoIntents.cropPhoto(context, uri, avatarCachePath, getResources().getDimensionPixelOffset(AppResources.dimen.avatar_large_size), getResources().getDimensionPixelOffset(AppResources.dimen.avatar_large_size)), 0xe954);
                    break;
                case 0xe953: //从相册选择
                    // The gallery result's URI is turned into a file path by UriUtils, and then
                    // that file is cropped into avatarCachePath.
                    uri = data.getData();
                    String path = UriUtils.getPath(context, uri);
                    startActivityForResult(PhotoIntents.cropPhoto(context, Uri.fromFile(new File(path)), avatarCachePath, getResources().getDimensionPixelOffset(AppResources.dimen.avatar_large_size), getResources().getDimensionPixelOffset(AppResources.dimen.avatar_large_size)), 0xe954);
                    break;
                case 0xe954: //裁剪完成，上传头像
                    // When the path is null, this return also skips the super call at the end.
                    if(avatarCachePath == null){
                        return;
                    }
                    setProgressVisible(true);
                    // The cropped file at avatarCachePath is uploaded with an empty studentNo.
                    uploadAvatar("", avatarCachePath);
                    break;
                default:
                    break;
            }
        }
        // The base class receives every result, including ones that do not belong to the avatar
        // chain.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        // The toolbar title comes from the my_info string resource.
        toolbarHelper.setTitle(context.getResources().getString(AppResources.string.my_info));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any upload still in progress is cancelled when the screen is destroyed.
        avatarUploader.cancel();
        if (modifyTipsDialog != null && modifyTipsDialog.isShowing()) {
            modifyTipsDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新绑定手机
        if(bindMobileItem==null){
            return;
        }
        TextView tvValue = bindMobileItem.findViewById(AppResources.id.personal_info_tv_value);
        TextView tvTitle = bindMobileItem.findViewById(AppResources.id.personal_info_tv_key);
        // The stored profile is read again so that a number bound on the bind screen shows up on
        // return; the styling matches createBindMobileItem.
        if(TextUtils.isEmpty(UserInfoProvider.getUserInfo().getBindMobile())){
            tvTitle.setText("*绑定手机");
            tvValue.setText("暂未绑定手机号码");
            tvTitle.setTextColor(getResources().getColor(AppResources.color.common_color_18));
            tvValue.setTextColor(getResources().getColor(AppResources.color.common_color_18));
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(AppResources.drawable.arrow_right1),null);
            tvValue.setCompoundDrawablePadding(DensityUtils.dipToPx(context,12));
        }else{
            tvTitle.setText("绑定手机");
            tvValue.setText(UserInfoProvider.getUserInfo().getBindMobile());
            tvTitle.setTextColor(getResources().getColor(AppResources.color.common_color_1));
            tvValue.setTextColor(getResources().getColor(AppResources.color.common_color_1));
            tvValue.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }
    @Override
    public String getPageName() {
        // Returns null as the page name.
        return null;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Returns true without reading the intent.
        return true;
    }
}
