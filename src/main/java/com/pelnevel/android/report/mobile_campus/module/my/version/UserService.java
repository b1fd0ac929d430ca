/*
 * Fetches the user profile and the password-change mode from the "my" service, each with its own
 * callback. The getter-named methods only store a callback and return this. The four-argument
 * execute sends the profile request and the no-argument one sends the password-mode request, so
 * pair each with the callback set before it.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.module.my.entity.GetChangePasswUrl;
import com.pelnevel.android.report.mobile_campus.module.my.getuserinfo.entity.MobileCampusUserInfo;

/**
 * 个人信息与修改密码方式
 */
public class UserService extends BaseApi {
    private final MyServerConfig config = new MyServerConfig();
    private DataRequest<MobileCampusUserInfo> userInfoCallback;
    private DataRequest<GetChangePasswUrl> passwordCallback;

    public UserService getUserInfo(DataRequest<MobileCampusUserInfo> callback) {
        userInfoCallback = callback;
        return this;
    }

    public UserService getChangePasswordUrl(DataRequest<GetChangePasswUrl> callback) {
        passwordCallback = callback;
        return this;
    }

    public void execute(String schoolId, String userId, String userType, String studentNo) {
        NetRequest request = RequestFactory.create(config.getUrl("getUserInfo"));
        request.params.put("schoolId", schoolId);
        request.params.put("userId", userId);
        request.params.put("userType", userType);
        // All four values are sent as parameters; studentNo is sent for every user type, holding
        // whatever the caller passes.
        request.params.put("studentNo", studentNo);
        sendRequest(request, userInfoCallback);
    }

    public void execute() {
        sendRequest(RequestFactory.create(config.getUrl("getChangePasswordUrl")), passwordCallback);
    }
}
