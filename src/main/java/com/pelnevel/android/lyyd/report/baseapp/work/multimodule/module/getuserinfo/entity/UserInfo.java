/*
 * A profile record for the school circle. Only noteName and friendshipStatus have setters, so a
 * note or a follow state can change locally while the identity fields stay as received.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.getuserinfo.entity;

/**
 * A user as the school circle shows it, with the current user's relation to it (null = none).
 */
public class UserInfo {
    private String userId;
    private String userName;
    private String schoolId;
    private String userType;
    private String noteName;
    private FriendshipStatus friendshipStatus;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getUserType() {
        return userType;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public FriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    public void setFriendshipStatus(FriendshipStatus friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }

    /**
     * FOLLOWING: the current user follows this user; FOLLOWED: this user follows the current user.
     */
    public enum FriendshipStatus {
        /**
         * BOTH_FOLLOWING is a separate value, so a check for FOLLOWING alone does not match it.
         */
        FOLLOWING, FOLLOWED, BOTH_FOLLOWING
    }
}
