/*
 * Builds an avatar image URL from the server's base URL.
 */
package com.pelnevel.android.report.mobile_campus.commond;

import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;

/**
 * 头像图片地址：学校服务器按 uuid 取图片
 */
public class AvatarUrls {
    public static String getAvatarUrl(String avatarId) {
        // The id is appended exactly as given, with no encoding.
        return NetConstants.getBaseUrl() + "/mobileapi_ydxy/open/common/post/picture?uuid=" + avatarId;
    }
}
