/*
 * Implemented by LoginActivity, where every method only updates the loading dialog or the message
 * line.
 */
package com.pelnevel.android.report.mobile_campus.module.launch.view;

import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;

/**
 * The login screen as LoginPresenter drives it.
 */
public interface LoginView {

    /** A reply came. */
    void onSuccess(Object tag);

    /** No reply came. */
    void onError(Object tag);

    /** The first wrong password. */
    void showFirstWarning();

    /** The third wrong password of a first-time login. */
    void showSecondWarning();

    void onFailure(String msg);

    void dismissLoading();

    void showMessage(String msg);

    /**
     * Carries the reply parts and the signed-in user; LoginActivity reads only user, through
     * getBindMobile.
     */
    void showLoginSuccess(String code, String msg, String detail, UserEntity user, Object extra);
}
