/*
 * Keeps one boolean under the key checked in the main_message preferences; it reads false until it
 * is first set.
 */
package com.pelnevel.android.report.mobile_campus.module.main.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * Whether the home feed's message box is checked.
 */
public class MessagePreference {

    public static boolean isMessageChecked() {
        return BaseSpHelper.getSp("main_message").getBoolean("checked", false);
    }

    public static void setMessageChecked(boolean checked) {
        // apply writes to disk in the background, but the new value can be read at once.
        BaseSpHelper.edit("main_message").putBoolean("checked", checked).apply();
    }
}
