package com.pelnevel.android.report.mobile_campus.module.launch.entity;

/**
 * 头像上传的应答：服务器保存图片后给出的 uuid
 */
public class AvatarEntity {
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
