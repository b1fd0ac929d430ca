/*
 * Holds an active time in a static field, and writes a time to the app's private preferences.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;

/**
 * Time the app has been active since it last came to the foreground.
 */
public class AppActiveUtil {

    public static class Recorder {
        public static long activeTime;

        public static void saveActiveTime(Context context, long time) {
            // apply writes asynchronously, so the caller is not blocked while the value is saved.
            context.getSharedPreferences("app_active", Context.MODE_PRIVATE).edit().putLong("activeTime", time).apply();
        }
    }
}
