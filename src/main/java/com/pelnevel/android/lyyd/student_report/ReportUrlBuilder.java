/*
 * Builds report-service URLs on the school server: build passes a key and ServerType.SCHOOL to the
 * inherited getUrl, under the service name "report".
 */
package com.pelnevel.android.lyyd.student_report;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * URLs of the report pages and requests on the school server.
 */
public class ReportUrlBuilder extends SchoolServerConfig {
    /**
     * Rank page keys that can be passed to build.
     */
    public static final String READ_RANK = "readRank";
    public static final String CONSUME_RANK = "consumeRank";
    public static final String GRADE_RANK = "gradeRank";

    public String build(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    /**
     * Gives SchoolServerConfig the name of this service.
     */
    @Override
    public String getServiceName() {
        return "report";
    }
}
