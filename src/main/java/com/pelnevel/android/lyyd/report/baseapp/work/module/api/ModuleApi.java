/*
 * Gives modules the school server's upload address. getUploadUrl builds a new ModuleApi on each
 * call only to reach the inherited getUrl with ServerType.SCHOOL and "upload", while
 * getServiceName answers "common" for that instance.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.api;

import com.pelnevel.android.lyyd.base.statistics.api.SchoolServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The school server's common service, shared by every module.
 */
public class ModuleApi extends SchoolServerConfig {

    /** The file upload (multipart); the reply data is the stored file's id. */
    public static String getUploadUrl() {
        return new ModuleApi().getUrl(ServerType.SCHOOL, "upload");
    }

    @Override
    public String getServiceName() {
        return "common";
    }
}
