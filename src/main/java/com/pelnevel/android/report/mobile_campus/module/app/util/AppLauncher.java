/*
 * Turns an app entry into a screen. Module apps resolve their YYID through a fixed table to an
 * activity class and receive the signed-in user's identity. Page apps go to a navigation route
 * with the app name as title and its URL. Package apps start through the package manager.
 * WorkFragment chooses the method by LX.
 */
package com.pelnevel.android.report.mobile_campus.module.app.util;

import android.content.Intent;
import android.os.Bundle;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.social.friendship.FriendshipUserListActivity;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an app of the school's list: a module screen by its YYID, a page of the school server or a web page, or an
 * installed package.
 */
public class AppLauncher {
    /**
     * Maps YYID to an activity class; an id missing from the table only logs a warning and opens
     * nothing. Friends and Followers share one screen and differ only by the UserListType extra.
     */
    private static final Map<String, Class<?>> MODULES = new HashMap<>();

    static {
        MODULES.put("ExamList", com.pelnevel.android.lyyd.examination.view.ExamListActivity.class);
        MODULES.put("Timetable", com.pelnevel.android.lyyd.timetable.view.TimetableActivity.class);
        MODULES.put("CustomTimetable", com.pelnevel.android.lyyd.timetable.view.CustomTimetableActivity.class);
        MODULES.put("Score", com.pelnevel.android.lyyd.score.view.ScoreLaunchActivity.class);
        MODULES.put("SchoolMap", com.pelnevel.android.lyyd.school.view.SchoolFunctionMapActivity.class);
        MODULES.put("SchoolCircle", com.pelnevel.android.lyyd.social.social.view.NewNewsActivity.class);
        MODULES.put("MyPost", com.pelnevel.android.lyyd.social.friendship.MyPostActivity.class);
        MODULES.put("Friends", FriendshipUserListActivity.class);
        MODULES.put("Followers", FriendshipUserListActivity.class);
        MODULES.put("GradeReport", com.pelnevel.android.lyyd.student_report.gradeReport.view.GradeReportActvity.class);
        MODULES.put("LibraryReport", com.pelnevel.android.lyyd.student_report.libraryReport.view.LibraryReportActvity.class);
        MODULES.put("OnecardReport", com.pelnevel.android.lyyd.student_report.onecardReport.view.OnecardReportActvity.class);
    }

    /**
     * The module screen gets the app as the extra "appInfo" and the signed-in user ("" for a guest: my posts); friends
     * open on the users followed, followers on those who follow the user.
     */
    public static void launchApp(BaseActivity activity, YDAPPInfo.DATABean app) {
        // The lookup matches YYID exactly, case included, so a null or unknown id ends here.
        Class<?> screen = MODULES.get(app.getYYID());
        if (screen == null) {
            LogUtil.warn(AppLauncher.class, "no module screen for " + app.getYYID());
            return;
        }
        // Read on every launch, so the extras always follow the current sign-in.
        UserEntity user = UserInfoProvider.getUserInfo();
        // appInfo is made by a JSON round trip, not by copying field by field: the DATABean is
        // serialized and parsed back as AppInfo. Every module screen gets UserListType, FOLLOWER
        // only for Followers and FOLLOWING otherwise.
        activity.openActivity(new Intent(activity, screen).putExtra("appInfo", JsonUtil.fromJson(JsonUtil.toJson(app), AppInfo.class))
                .putExtra("user_id", user.getUserId() == null ? "" : user.getUserId()).putExtra("user_name", user.getUserName())
                .putExtra("user_type", user.getUserType()).putExtra("school_id", user.getSchoolId())
                .putExtra("UserListType", "Followers".equals(app.getYYID()) ? FriendshipUserListActivity.UserListType.FOLLOWER
                        : FriendshipUserListActivity.UserListType.FOLLOWING));
    }

    /**
     * A page of the school server: it gets the signed-in user's headers.
     */
    public static void openPage(BaseActivity activity, String route, YDAPPInfo.DATABean app) {
        Bundle bundle = pageParams(app);
        // isVerify set to true is the only difference from openH5Page; both take the title and URL
        // from pageParams.
        bundle.putBoolean("isVerify", true);
        activity.navigateTo(activity, route, bundle);
    }

    public static void openH5Page(BaseActivity activity, String route, YDAPPInfo.DATABean app) {
        activity.navigateTo(activity, route, pageParams(app));
    }

    /**
     * The app's URL names the installed package to start.
     */
    public static void launchPackage(BaseActivity activity, YDAPPInfo.DATABean app) {
        // For these apps the URL field holds a package name; the package manager returns null when
        // it has no launch intent for it, for example when the package is not installed.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.getURL());
        if (intent == null) {
            // The toast names the missing app by its YYMC.
            YBGToastUtil.show(activity, "未安装" + app.getYYMC());
            return;
        }
        activity.openActivity(intent);
    }

    /**
     * Title from YYMC, address from URL; both page methods start from this bundle.
     */
    private static Bundle pageParams(YDAPPInfo.DATABean app) {
        Bundle bundle = new Bundle();
        bundle.putString("navigationBarTitle", app.getYYMC());
        bundle.putString("url", app.getURL());
        return bundle;
    }
}
