/*
 * Uploads one local image as a multipart file together with the student number, and hands the
 * parsed answer to the callback set by upload. Call upload first and then execute; upload only
 * stores the callback and returns this, so the two calls chain.
 */
package com.pelnevel.android.report.mobile_campus.module.my.version;

import android.content.Context;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.report.mobile_campus.module.launch.entity.AvatarEntity;

import java.util.ArrayList;

/**
 * 上传头像图片（multipart），应答为保存后的 uuid
 */
public class AvatarUploader extends BaseApi {
    private DataRequest<AvatarEntity> callback;

    public AvatarUploader upload(DataRequest<AvatarEntity> callback) {
        this.callback = callback;
        return this;
    }

    public void execute(Context context, String studentNo, String localPath) {
        ArrayList<SubmitFileBean> files = new ArrayList<>();
        // Exactly one file per request; localPath is wrapped as given, and nothing here checks
        // that it exists.
        files.add(new SubmitFileBean(localPath));
        NetRequest request = RequestFactory.createWithFiles(new MyServerConfig().getUrl("uploadAvatar"), files);
        request.params.put("studentNo", studentNo);
        sendRequest(request, callback);
    }
}
