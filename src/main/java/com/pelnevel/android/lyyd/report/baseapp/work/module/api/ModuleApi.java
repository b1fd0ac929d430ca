package com.pelnevel.android.lyyd.report.baseapp.work.module.api;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;

/**
 * The school server's common service, shared by every module.
 */
public class ModuleApi extends BaseServerConfig {

    /** The file upload (multipart); the reply data is the stored file's id. */
    public static String getUploadUrl() {
        return new ModuleApi().getUrl(ServerType.SCHOOL, "upload");
    }

    @Override
    public String getServerType() {
        return NetConstants.SERVER_TYPE;
    }

    @Override
    public String getServiceKey() {
        return "api";
    }

    @Override
    public String getServiceName() {
        return "common";
    }
}
