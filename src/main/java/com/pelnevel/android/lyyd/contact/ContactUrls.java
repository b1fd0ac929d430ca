/*
 * Builds school-server addresses for the contact service: buildUrl passes the key to getUrl with
 * ServerType.SCHOOL, and getServiceName reports "contact" to the SchoolServerConfig base.
 */
package com.pelnevel.android.lyyd.contact;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * Addresses of the school server's address-book endpoints.
 */
public class ContactUrls extends SchoolServerConfig {
    public String buildUrl(String key) {
        return getUrl(ServerType.SCHOOL, key);
    }

    @Override
    public String getServiceName() {
        return "contact";
    }
}
