/*
 * Writes the given id under "currentUserId" in the "user" preference file; logout passes "" to
 * clear it.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.local.user;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The id of the user signed in on this device.
 */
public class UserIdStore {

    public static void setCurrentUser(String userId) {
        BaseSpHelper.edit("user").putString("currentUserId", userId).apply();
    }
}
