package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.sp.result;

/**
 * Log tag of the stored-data helpers.
 */
public class DataUtilTag {
}
