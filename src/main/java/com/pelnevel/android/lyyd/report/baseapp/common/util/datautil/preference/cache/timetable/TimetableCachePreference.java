package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.preference.cache.timetable;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;

/**
 * The widget's name for the timetable store.
 */
public class TimetableCachePreference extends TimetablePreferences {
}
