/*
 * Holds the fields of the login reply. Only bindMobile and avatar have setters, so those two can
 * change after login while id, type, school, session key, name and business address stay as
 * received.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity;

/**
 * The signed-in user, as the login reply gives it. userType "1" is a student, "2" a teacher.
 */
public class UserEntity {

    private String userId;
    private String userType;
    private String schoolId;
    /**
     * Read through getSession_key; it has no setter, so it changes only when a new entity is
     * built.
     */
    private String session_key;
    private String bindMobile;
    private String avatar;
    private String userName;
    private String businessAddress;

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSession_key() {
        return session_key;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }
}
