package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.cache.timetable;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The class timetable last looked at (JSON), in the timetable store.
 */
public class TimetableCachePreference {
    private static final String PREFS = "timetable";

    public static String getClassCacheJson() {
        return BaseSpHelper.getSp(PREFS).getString("classCache", "");
    }

    public static void saveClassCacheJson(String json) {
        BaseSpHelper.edit(PREFS).putString("classCache", json).commit();
    }
}
