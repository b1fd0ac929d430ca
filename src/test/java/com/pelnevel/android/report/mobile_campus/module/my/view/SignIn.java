/*
 * Signs a demo user in without a login screen: the server's users row is copied, given a new
 * session, and saved through UserInfoProvider.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import campus.server.SchoolServer;

/** Stores a demo user with a live session of the stand-in server, as a login would. */
final class SignIn {
    /**
     * The deep copy keeps session_key out of the server's row; the live row is returned so tests
     * can watch what the server writes to it, such as avatar.
     */
    static JsonObject as(SchoolServer server, String userId) {
        JsonObject row = server.findRow("users", "userId", userId);
        JsonObject user = row.deepCopy();
        user.addProperty("session_key", server.newSession(userId));
        UserInfoProvider.saveUser(JsonUtil.fromJson(user.toString(), UserEntity.class));
        return row;
    }
}
