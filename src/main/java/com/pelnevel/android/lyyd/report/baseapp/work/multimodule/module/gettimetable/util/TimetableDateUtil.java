/*
 * Turns the calendar into the timetable's numbering: weekdays counted from Monday as 1, and
 * teaching weeks counted in whole seven-day blocks from the term's start.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.util;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.gettimetable.entity.TermParamsEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day and teaching-week arithmetic for the timetable.
 */
public class TimetableDateUtil {

    /** Today's weekday, 1 = Monday ... 7 = Sunday. */
    public static int getDayOfWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7, so Sunday maps to 7 and the other days
        // shift down by one: Monday 2 becomes 1.
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** The teaching week (from 1) that date falls in, counted from the term's first day; 1 without a term. */
    public static int getWeekOfTerm(TermParamsEntity term, Date date) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(term.getXqksrq());
            // Whole days elapsed. For example, 15 days after the start gives 15 / 7 = 2, so week
            // 3; days 0 to 6 are week 1.
            long days = (date.getTime() - start.getTime()) / (24L * 3600 * 1000);
            return days < 0 ? 1 : (int) (days / 7) + 1;
        } catch (Exception e) {
            // A null term and a null or unparseable start date all land here.
            return 1;
        }
    }
}
