/*
 * Every method only writes a debug line through LogUtil and returns. Nothing is sent or stored,
 * and the context arguments are not read.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.statistics;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.Map;

/**
 * Usage analytics. The analytics service is host-only, so events are logged.
 */
public class UsageStatistics {

    public static void onEvent(Context context, String event) {
        LogUtil.debug(UsageStatistics.class, "event " + event);
    }

    public static void onEventEnd(String event) {
        LogUtil.debug(UsageStatistics.class, "event end " + event);
    }

    public static void recordEventName(String event) {
        LogUtil.debug(UsageStatistics.class, "event name " + event);
    }

    public static void recordEventParams(Context context, String event, Map<String, String> params) {
        // params is printed through its toString, so every key and value ends up in the debug log.
        LogUtil.debug(UsageStatistics.class, "event " + event + " " + params);
    }

    public static void recordUsage(String schoolId, String userId) {
        // The ids are joined as schoolId/userId in the log line.
        LogUtil.debug(UsageStatistics.class, "usage " + schoolId + "/" + userId);
    }
}
