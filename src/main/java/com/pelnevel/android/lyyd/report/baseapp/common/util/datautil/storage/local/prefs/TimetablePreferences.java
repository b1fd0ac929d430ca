/*
 * Each getter and saver maps to one key in the "timetable" preference file. Saving replaces the
 * previous text and uses apply, so later reads see it at once while the disk write finishes in the
 * background.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.BaseSpHelper;

/**
 * The timetable's stored texts: course sections, term info and term list as the server sent them, and the class
 * timetable cache that the desk widget shows. A missing one is "".
 */
public class TimetablePreferences {

    private static final String PREFS = "timetable";

    public static String getCourseSections() {
        return get("courseSections");
    }

    public static void saveCourseSections(String json) {
        save("courseSections", json);
    }

    public static String getTermInfo() {
        return get("termInfo");
    }

    public static void saveTermInfo(String json) {
        save("termInfo", json);
    }

    /**
     * The term list is saved here, but this class offers no getter for it.
     */
    public static void saveTermList(String json) {
        save("termList", json);
    }

    public static String getClassCacheJson() {
        return get("classCache");
    }

    public static void saveClassCacheJson(String json) {
        save("classCache", json);
    }

    /** The user's timetable of a term ("xn_xq"). */
    public static String getTimetable(String term) {
        // One key per term: term "t1" is stored under "timetable_t1".
        return get("timetable_" + term);
    }

    public static void saveTimetable(String term, String json) {
        save("timetable_" + term, json);
    }

    private static String get(String key) {
        // Missing keys read as "" rather than null, so callers should test for emptiness rather
        // than null.
        return BaseSpHelper.getSp(PREFS).getString(key, "");
    }

    private static void save(String key, String json) {
        BaseSpHelper.edit(PREFS).putString(key, json).apply();
    }
}
