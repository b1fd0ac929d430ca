/*
 * BaseApi.verifiedHeaders fills it from the stored user and serializes it with JsonUtil.toJson
 * before encrypting it. It has setters only.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

/**
 * The signed-in caller, sent encrypted as the Access-Token header.
 */
public class HeadParamsEntity {

    private String userId;
    private String userType;
    private String sessionKey;
    private String xxdm;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Set from UserEntity.getSchoolId in verifiedHeaders.
     */
    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }
}
