/*
 * Turns endpoint keys of the "exam" service into URLs. getUrl(key) always uses the SCHOOL server
 * type.
 */
package com.pelnevel.android.lyyd.examination;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The exam service of the school server.
 */
public class ExamUrls extends SchoolServerConfig {

    @Override
    public String getServiceName() {
        return "exam";
    }

    public String getUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }
}
