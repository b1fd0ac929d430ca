/*
 * Builds and sends the school circle's form requests through one shared BaseApi. params() makes
 * the field map with the school id; send and sendList look up the URL for a key in SocialConfig,
 * and sendTo takes a ready URL. Each method only creates a NetRequest, copies the fields in and
 * passes the callback through, so parsing and delivery depend on the callback type.
 */
package com.pelnevel.android.lyyd.social.social.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.social.social.SocialConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The school circle's requests: form fields posted to the circle endpoint named by its key.
 */
public class SocialApi {
    /**
     * One instance, shared by every request sent from the circle's screens.
     */
    private static final BaseApi API = new BaseApi();

    /**
     * The fields of a request, from name/value pairs (a null name is skipped), with the school.
     * The server knows the caller from the request's token.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // schoolId is always sent, as an empty string when it is not configured; a later pair
        // named schoolId overrides it.
        params.put("schoolId", SocialConfig.schoolId == null ? "" : SocialConfig.schoolId);
        // i + 1 < length drops a trailing name that has no value: params("a","1","b") yields
        // schoolId and a=1 only. A null value under a non-null name is still put.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i] != null) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        return params;
    }

    public static <T> void send(String key, Map<String, String> params, DataRequest<T> callback) {
        API.sendRequest(request(SocialConfig.getUrl(key), params), callback);
    }

    public static <T> void sendList(String key, Map<String, String> params, ListResponseCallback<T> callback) {
        API.sendRequest(request(SocialConfig.getUrl(key), params), callback);
    }

    public static <T> void sendTo(String url, Map<String, String> params, DataRequest<T> callback) {
        API.sendRequest(request(url, params), callback);
    }

    private static NetRequest request(String url, Map<String, String> params) {
        NetRequest request = RequestFactory.create(url);
        // putAll adds the fields on top of whatever RequestFactory already set, replacing any
        // entry with the same name.
        request.params.putAll(params);
        return request;
    }
}
