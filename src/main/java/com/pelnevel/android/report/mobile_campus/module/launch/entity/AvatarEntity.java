/*
 * Holds the uuid field of an avatar upload reply, read through getUuid.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * The reply to an avatar upload: the stored picture's id.
 */
public class AvatarEntity {

    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
