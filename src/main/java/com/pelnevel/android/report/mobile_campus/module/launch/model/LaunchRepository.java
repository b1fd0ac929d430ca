/*
 * Sign-in contract that LaunchRepositoryImpl fulfils: both calls send the same account and
 * password and answer through the given callback.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

/**
 * Sign-in requests.
 */
public interface LaunchRepository {

    void login(String userName, String passWord, DataRequest<UserEntity> callback);

    void modifyPassword(String userName, String passWord, DataRequest<String> callback);
}
