/*
 * A File-typed RequestCallback whose finish, success and failure handlers all do nothing, so
 * subclasses override only the ones they need.
 */
package com.pelnevel.android.lyyd.base.callback;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.RequestCallback;

import java.io.File;

/**
 * <p/>
 * <p>
 * 文件请求的Callback
 * </p>
 */
public class FileCallback extends RequestCallback<File> {
    @Override
    public void onFinish(Object tag) {

    }

    @Override
    public void onSuccess(File file, Object tag) {

    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String response, Object tag) {

    }
}
