/*
 * Holds two reply fields as strings, faildTime and isFirstTimeLogin; neither is parsed or checked
 * here.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * The detail of a wrong-password reply (code "1005").
 */
public class PassWordErrorEntity {

    private String faildTime;
    private String isFirstTimeLogin;

    public String getFaildTime() {
        return faildTime;
    }

    public String getIsFirstTimeLogin() {
        return isFirstTimeLogin;
    }
}
