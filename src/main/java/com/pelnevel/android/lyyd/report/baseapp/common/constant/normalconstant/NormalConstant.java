/*
 * Holds four action strings for stepping the timetable a day or a page back or forward; the sender
 * and the receiver must use the same constant to match.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant;

/**
 * Intent actions of the timetable desk widget.
 */
public class NormalConstant {

    public static final String ACTION_PREVIOUS_DAY = "com.pelnevel.android.action.PREVIOUS_DAY";
    public static final String ACTION_NEXT_DAY = "com.pelnevel.android.action.NEXT_DAY";
    public static final String ACTION_PREVIOUS_PAGE = "com.pelnevel.android.action.PREVIOUS_PAGE";
    public static final String ACTION_NEXT_PAGE = "com.pelnevel.android.action.NEXT_PAGE";
}
