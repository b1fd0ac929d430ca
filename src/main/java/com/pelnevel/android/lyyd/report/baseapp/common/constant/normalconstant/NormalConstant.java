package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

/**
 * Actions of the timetable widget's arrows.
 */
public class NormalConstant {
    public static final String ACTION_PREVIOUS_DAY = "com.pelnevel.android.lyyd.timetable.ACTION_PREVIOUS_DAY";
    public static final String ACTION_NEXT_DAY = "com.pelnevel.android.lyyd.timetable.ACTION_NEXT_DAY";
    public static final String ACTION_PREVIOUS_PAGE = "com.pelnevel.android.lyyd.timetable.ACTION_PREVIOUS_PAGE";
    public static final String ACTION_NEXT_PAGE = "com.pelnevel.android.lyyd.timetable.ACTION_NEXT_PAGE";
}
