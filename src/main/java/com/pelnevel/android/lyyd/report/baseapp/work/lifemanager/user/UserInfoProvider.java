/*
 * Keeps the user as one JSON string under "info" in the "user" preference file and parses it fresh
 * on each read. The same file also holds "currentUserId" from UserIdStore and the device
 * "uniqueCode".
 */
package com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user;

import android.content.Context;
import android.text.TextUtils;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.UUID;

/**
 * The stored user. Never null: before any login it is an empty {@link UserEntity}.
 */
public class UserInfoProvider {

    private static final String PREFS = "user";

    public static UserEntity getUserInfo() {
        // The "{}" default parses to an empty entity before any login, and a null parse result is
        // replaced the same way.
        UserEntity user = JsonUtil.fromJson(BaseSpHelper.getSp(PREFS).getString("info", "{}"), UserEntity.class);
        return user == null ? new UserEntity() : user;
    }

    public static void saveUser(UserEntity user) {
        // Replaces the whole stored record; fields are not merged.
        BaseSpHelper.edit(PREFS).putString("info", JsonUtil.toJson(user)).apply();
    }

    /** The session of the stored user, "" when none. */
    public static String getSessionKey(Context context, boolean refresh) {
        // Only the stored value is returned; nothing is refreshed or fetched here.
        String sessionKey = getUserInfo().getSession_key();
        return sessionKey == null ? "" : sessionKey;
    }

    /** This device's id, made once. */
    public static String getUniqueCode() {
        String code = BaseSpHelper.getSp(PREFS).getString("uniqueCode", "");
        // The first call creates a random UUID and stores it; later calls return that value until
        // the app's data is cleared.
        if (TextUtils.isEmpty(code)) {
            code = UUID.randomUUID().toString();
            BaseSpHelper.edit(PREFS).putString("uniqueCode", code).apply();
        }
        return code;
    }
}
