/*
 * Creates a NetRequest with url and at most one body field set. BaseApi.post picks the body by
 * checking jsonBody first, then a non-empty files list, and otherwise form-encodes params.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;

import java.util.ArrayList;

/**
 * Builds the three shapes of request: form fields, a JSON body, or multipart files.
 */
public class RequestFactory {

    /** Form fields: fill {@code params}. */
    public static NetRequest create(String url) {
        NetRequest request = new NetRequest();
        request.url = url;
        return request;
    }

    /** JSON body. */
    public static NetRequest createWithBody(String url, String json) {
        NetRequest request = create(url);
        request.jsonBody = json;
        return request;
    }

    /** Multipart: the files, and {@code params} as text parts. */
    public static NetRequest createWithFiles(String url, ArrayList<SubmitFileBean> files) {
        NetRequest request = create(url);
        // If jsonBody is also set later, post sends the JSON and leaves out the files.
        request.files = files;
        return request;
    }
}
