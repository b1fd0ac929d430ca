/*
 * Sends keyword searches to the server and hands the results to callbacks that are set beforehand.
 * The with... setters store a callback and return the requester, so they can be chained.
 * searchPersons and searchDepartments both build their request through request() and differ only
 * in the URL key and in which callback receives the list.
 */
package com.pelnevel.android.lyyd.oa.selector.request;

import com.pelnevel.android.lyyd.oa.OaUrls;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.oa.selector.entity.SearchSelect;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;

/**
 * Searches people (grouped by department) and departments by keyword.
 */
public class SearchRequester extends BaseApi {
    private final OaUrls urls = new OaUrls();
    private ListResponseCallback<SearchSelect> personCallback;
    private ListResponseCallback<Department.DepartmentListBean> departmentCallback;

    public SearchRequester withPersonCallback(ListResponseCallback<SearchSelect> callback) {
        personCallback = callback;
        return this;
    }

    public SearchRequester withDepartmentCallback(ListResponseCallback<Department.DepartmentListBean> callback) {
        departmentCallback = callback;
        return this;
    }

    /**
     * Uses whichever person callback was set last, so set it before calling.
     */
    public void searchPersons(String keywords) {
        sendRequest(request("searchPersons", keywords), personCallback);
    }

    public void searchDepartments(String keywords) {
        sendRequest(request("searchDepartments", keywords), departmentCallback);
    }

    private NetRequest request(String key, String keywords) {
        NetRequest request = RequestFactory.create(urls.getUrl(key));
        // The parameter is named "keyword" and the caller's text goes in unchanged.
        request.params.put("keyword", keywords);
        return request;
    }
}
