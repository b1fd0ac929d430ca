package com.pelnevel.android.lyyd.report.baseapp.common.util.statistics;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

/**
 * Usage analytics. The analytics service is host-only: events are logged.
 */
public class UsageStatistics {

    /** Records that a user of a school uses the app. */
    public static void recordUsage(String schoolId, String userId) {
        LogUtil.info(UsageStatistics.class, "usage " + schoolId + " " + userId);
    }
}
