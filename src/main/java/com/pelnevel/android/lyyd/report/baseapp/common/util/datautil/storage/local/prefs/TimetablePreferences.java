package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The timetable store (preferences "timetable"): current term, course sections, term list and
 * each term's timetable, as JSON text. TimetableCachePreference keeps the class timetable in the
 * same file.
 */
public class TimetablePreferences {
    static final String PREFS = "timetable";

    public static String getCourseSections() {
        return BaseSpHelper.getSp(PREFS).getString("courseSections", "");
    }

    public static void saveCourseSections(String json) {
        BaseSpHelper.edit(PREFS).putString("courseSections", json).commit();
    }

    public static String getTermInfo() {
        return BaseSpHelper.getSp(PREFS).getString("termInfo", "");
    }

    public static void saveTermInfo(String json) {
        BaseSpHelper.edit(PREFS).putString("termInfo", json).commit();
    }

    public static void saveTermList(String json) {
        BaseSpHelper.edit(PREFS).putString("termList", json).commit();
    }

    public static String getTimetable(String term) {
        return BaseSpHelper.getSp(PREFS).getString("timetable_" + term, "");
    }

    public static void saveTimetable(String term, String json) {
        BaseSpHelper.edit(PREFS).putString("timetable_" + term, json).commit();
    }
}
