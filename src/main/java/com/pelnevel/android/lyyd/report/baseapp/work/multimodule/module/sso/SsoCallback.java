/*
 * Receives a failed sign-on's numeric code and message; success has no method here.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.sso;

/**
 * Told when a single sign-on fails.
 */
public interface SsoCallback {

    void onFailed(int code, String msg);
}
