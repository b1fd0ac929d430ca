/*
 * Builds URLs of the timetable service on the school server. TimetableActivity creates one for
 * each request, with keys such as termInfo or getTimetable.
 */
package com.pelnevel.android.lyyd.timetable;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The timetable service of the school server.
 */
public class TimetableUrls extends SchoolServerConfig {

    @Override
    public String getServiceName() {
        return "timetable";
    }

    /**
     * Fixes the server type to ServerType.SCHOOL, so callers pass only the key.
     */
    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }
}
