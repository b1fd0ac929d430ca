/*
 * Subclasses supply the three fixed segments of one service, and getUrl joins them with the base
 * address and an endpoint name.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant;

import android.text.TextUtils;

/**
 * A service of the school server. Its URLs are {@code <base>/<serviceKey>/<serverType>/<serviceName>/<name>},
 * empty segments skipped, the name appended as it is.
 */
public abstract class BaseServerConfig {

    public abstract String getServerType();

    public abstract String getServiceKey();

    public abstract String getServiceName();

    public String getUrl(ServerType type, String name) {
        if (type != ServerType.SCHOOL) {
            // Only SCHOOL URLs are built here; any other type gets an empty string.
            return "";
        }
        StringBuilder url = new StringBuilder(NetConstants.getBaseUrl());
        // With key "oa", type "v1", an empty service name and name "list", the result is the base
        // plus "/oa/v1/list".
        for (String segment : new String[]{getServiceKey(), getServerType(), getServiceName(), name}) {
            if (!TextUtils.isEmpty(segment)) {
                url.append('/').append(segment);
            }
        }
        return url.toString();
    }
}
