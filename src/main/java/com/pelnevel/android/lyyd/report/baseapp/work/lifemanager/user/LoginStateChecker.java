/*
 * Reads the stored user from UserInfoProvider on every call, so the results follow the latest
 * saveUser with no caching here.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

import java.util.Collections;
import java.util.List;

/**
 * Whether a user is signed in: the stored user has an id and a session.
 */
public class LoginStateChecker {

    public static boolean isLoggedIn() {
        UserEntity user = UserInfoProvider.getUserInfo();
        // Both the id and the session must be non-empty; an id without a session counts as signed
        // out.
        return !TextUtils.isEmpty(user.getUserId()) && !TextUtils.isEmpty(user.getSession_key());
    }

    /** A key unique to the signed-in user. */
    public static String getUserKey() {
        String userId = UserInfoProvider.getUserInfo().getUserId();
        // A user with no id gives "".
        return userId == null ? "" : userId;
    }

    /** The mobile numbers used before, latest first; null when none. */
    public static List<String> getPhoneHistory() {
        String phone = UserInfoProvider.getUserInfo().getBindMobile();
        // Returns at most the one bound mobile number, in an immutable list.
        return TextUtils.isEmpty(phone) ? null : Collections.singletonList(phone);
    }
}
