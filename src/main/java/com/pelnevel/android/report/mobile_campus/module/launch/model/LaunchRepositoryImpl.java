/*
 * Sends login and password-change requests to the launch service. Both methods build the same
 * request through request(), which differs only in the URL key. Each then hands it to the
 * inherited sendRequest with the caller's callback, so the reply type comes from that callback:
 * UserEntity for login, String for modifyPassword.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.IndexRepository;

/**
 * Sign-in requests to the launch service: fields {@code user} and {@code pwd}.
 */
public class LaunchRepositoryImpl extends BaseApi implements LaunchRepository {

    private IndexRepository urls = new IndexRepository();

    @Override
    public void login(String userName, String passWord, DataRequest<UserEntity> callback) {
        sendRequest(request("login", userName, passWord), callback);
    }

    @Override
    public void modifyPassword(String userName, String passWord, DataRequest<String> callback) {
        sendRequest(request("modifyPassword", userName, passWord), callback);
    }

    /**
     * The key picks the launch URL ("login" or "modifyPassword"); the user goes out in "user" and
     * the password, unchanged, in "pwd".
     */
    private NetRequest request(String key, String userName, String passWord) {
        NetRequest request = RequestFactory.create(urls.getUrl(key));
        request.params.put("user", userName);
        request.params.put("pwd", passWord);
        return request;
    }
}
