/*
 * Formats server timestamps, either in a given pattern or as Chinese relative text measured
 * against the server's clock.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Publish time in the given pattern; with an empty pattern, relative to the server time
     * ("刚刚", "x分钟前", "x小时前", "x天前", else the date). Unreadable times are returned as given.
     */
    public static String formatTime(String publishTime, String serverTime, String pattern) {
        // Formats are made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.CHINA);
        try {
            Date publish = format.parse(publishTime);
            if (!TextUtils.isEmpty(pattern)) {
                return new SimpleDateFormat(pattern, Locale.CHINA).format(publish);
            }
            // With no server time, the device clock is used instead.
            Date now = TextUtils.isEmpty(serverTime) ? new Date() : format.parse(serverTime);
            // Counts whole minutes, rounded down: 150 gives 2小时前, 3000 gives 2天前, and 30 days or
            // more shows the date. A publish time later than now gives a negative count, and so
            // 刚刚.
            long minutes = (now.getTime() - publish.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            } else if (minutes < 24 * 60) {
                return minutes / 60 + "小时前";
            } else if (minutes < 30 * 24 * 60) {
                return minutes / (24 * 60) + "天前";
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(publish);
        } catch (ParseException | NullPointerException e) {
            return publishTime;
        }
    }
}
