/*
 * Logs with the class's simple name as the tag. String.valueOf turns a null message into "null",
 * so a null message never reaches Log.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.util.Log;

public class LogUtil {

    public static void debug(Class<?> tag, String msg) {
        Log.d(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void info(Class<?> tag, String msg) {
        Log.i(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void warn(Class<?> tag, String msg) {
        Log.w(tag.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> tag, String msg) {
        Log.e(tag.getSimpleName(), String.valueOf(msg));
    }
}
