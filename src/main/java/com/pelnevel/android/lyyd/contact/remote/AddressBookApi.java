/*
 * Builds and sends the contact module's network requests. Each method turns an endpoint key into a
 * URL through ContactUrls, creates a NetRequest with RequestFactory, and passes it with the
 * caller's callback to BaseApi.sendRequest. The lookup methods put their arguments in
 * request.params, while delete, add, open and hide serialise a small HashMap to JSON with JsonUtil
 * and send it as the body. Three methods report through ListResponseCallback and the rest through
 * DataRequest, and no method inspects the result itself.
 */
package com.pelnevel.android.lyyd.contact.remote;

import com.pelnevel.android.lyyd.contact.ContactUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AddressBookApi extends BaseApi {


    /**
     * A single ContactUrls per instance, shared by every method.
     */
    ContactUrls urls=new ContactUrls();
    public <T> void getInitData(String page,ListResponseCallback<T> callback){
        String url=urls.buildUrl("getInitData");
        NetRequest request= RequestFactory.create(url);
        // Only pageNum is sent here; unlike searchAddressBook, no pageSize goes with it.
        request.params.put("pageNum",page);
        sendRequest(request,callback);
    }

    /**
     * Paging values come in as strings and go out as pageNum and pageSize along with keyword. The
     * result goes to a ListResponseCallback, not a DataRequest.
     */
    public <T> void searchAddressBook(String page, String rows,String kw,ListResponseCallback<T> callback){
        String url=urls.buildUrl("searchAddressBook");
        NetRequest request= RequestFactory.create(url);
        request.params.put("pageNum",page);
        request.params.put("pageSize",rows);
        // The keyword is sent as given, with no trimming or empty check.
        request.params.put("keyword",kw);
        sendRequest(request,callback);
    }

    public <T> void getAddressBook(String bmdm, DataRequest<T> dataRequest){
        String url=urls.buildUrl("getAddressBook");
        NetRequest request= RequestFactory.create(url);
        request.params.put("bmdm",bmdm);
        sendRequest(request,dataRequest);
    }

    public <T> void delTopContact(String gh,DataRequest<T> dataRequest){
        // A one-entry map, so gh "1001" yields the map {gh=1001} before JSON serialisation.
        Map<String,String> params=new HashMap<>();
        params.put("gh",gh);
        String url=urls.buildUrl("delTopContact");
        NetRequest request= RequestFactory.createWithBody(url, JsonUtil.toJson(params));
        sendRequest(request,dataRequest);
    }

    public <T> void addTopContact(String id,String fs,DataRequest<T> dataRequest){
        Map<String,String> params=new HashMap<>();
        // id travels under key scyhid and fs under key type.
        params.put("scyhid",id);
        params.put("type",fs);
        String url=urls.buildUrl("addTopContact");
        NetRequest request= RequestFactory.createWithBody(url, JsonUtil.toJson(params));
        sendRequest(request,dataRequest);
    }

    public <T> void openRole(String id,DataRequest<T> dataRequest){
        Map<String,String> params=new HashMap<>();
        // openRole and hideRole build the same gh body and differ only in the endpoint key.
        params.put("gh",id);
        String url=urls.buildUrl("openRole");
        NetRequest request= RequestFactory.createWithBody(url, JsonUtil.toJson(params));
        sendRequest(request,dataRequest);
    }

    public <T> void hideRole(String id,DataRequest<T> dataRequest){
        Map<String,String> params=new HashMap<>();
        params.put("gh",id);
        String url=urls.buildUrl("hideRole");
        NetRequest request= RequestFactory.createWithBody(url, JsonUtil.toJson(params));
        sendRequest(request,dataRequest);
    }

    public <T> void getUserInfo(String gh,DataRequest<T> dataRequest){
        String url=urls.buildUrl("userInfo");
        NetRequest request= RequestFactory.create(url);
        // gh goes as a query parameter here, unlike the JSON body the role methods use.
        request.params.put("gh",gh);
        sendRequest(request,dataRequest);
    }

    //班级通讯录
    public <T> void getClassAddressBook(String bjid,ListResponseCallback<T> dataRequest){
        String url=urls.buildUrl("getClassAddressbook");
        NetRequest request= RequestFactory.create(url);
        // bjid is the only parameter, and results arrive through a ListResponseCallback.
        request.params.put("bjid",bjid);
        sendRequest(request,dataRequest);
    }


}
