/*
 * Maps names to MODE_PRIVATE SharedPreferences through the static BaseApplication.application
 * context. edit returns a new Editor that the caller must apply or commit.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;

/**
 * The app's preference files, by name.
 */
public class BaseSpHelper {

    public static SharedPreferences getSp(String prefsName) {
        return BaseApplication.application.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(String prefsName) {
        return getSp(prefsName).edit();
    }
}
