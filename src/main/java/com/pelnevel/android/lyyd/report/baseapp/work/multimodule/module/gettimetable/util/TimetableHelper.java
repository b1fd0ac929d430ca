/*
 * Stores timetables in TimetablePreferences under the key year_term and turns a stored JSON list
 * into course objects, optionally filtered to one teaching week. getTimetable and saveTimetable
 * must build the same key, and getCurrentTerm supplies year and term when the caller has none.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.storage.local.prefs.TimetablePreferences;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.ScheduleOfTermEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored term and the user's stored timetable of a term (JSON list of courses).
 */
public class TimetableHelper {

    /** The current term as last fetched, or null. */
    public static TermParamsEntity getCurrentTerm() {
        try {
            // Any parse failure is swallowed and reported as null, so callers only need to test
            // for null.
            return new Gson().fromJson(TimetablePreferences.getTermInfo(), TermParamsEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** The stored timetable of a term; an empty year means the current term. */
    public static String getTimetable(String xn, String xq) {
        if (TextUtils.isEmpty(xn)) {
            TermParamsEntity term = getCurrentTerm();
            // With no stored term the result is an empty string, which isEmpty treats as no
            // timetable.
            if (term == null) return "";
            xn = term.getXn();
            // xq is replaced along with xn, so a term passed without a year is ignored.
            xq = term.getXq();
        }
        // Same key shape as saveTimetable: year A and term 1 both read and write A_1.
        return TimetablePreferences.getTimetable(xn + "_" + xq);
    }

    public static void saveTimetable(String xn, String xq, String timetable) {
        TimetablePreferences.saveTimetable(xn + "_" + xq, timetable);
    }

    public static boolean isEmpty(String timetable) {
        // null, the empty string and an empty JSON array all count as no courses.
        return TextUtils.isEmpty(timetable) || "[]".equals(timetable);
    }

    /** All courses of a timetable. */
    public static List<ScheduleOfTermEntity> getCourses(String timetable) {
        if (isEmpty(timetable)) return new ArrayList<>();
        // Malformed JSON is not caught here, unlike in getCurrentTerm.
        return new Gson().fromJson(timetable, new TypeToken<List<ScheduleOfTermEntity>>() {
        }.getType());
    }

    /** The courses of a timetable that are held in the given week. */
    public static ArrayList<ScheduleOfTermEntity> getCoursesOfWeek(String timetable, int week) {
        ArrayList<ScheduleOfTermEntity> result = new ArrayList<>();
        for (ScheduleOfTermEntity course : getCourses(timetable)) {
            try {
                // Both ends are inclusive. With qsz 3 and jsz 10, weeks 3 and 10 keep the course
                // and week 11 drops it.
                if (Integer.parseInt(course.getQsz()) <= week && week <= Integer.parseInt(course.getJsz())) {
                    result.add(course);
                }
            } catch (NumberFormatException e) {
                // A null or non-numeric week bound keeps the course instead of hiding it.
                result.add(course);
            }
        }
        return result;
    }
}
