/*
 * Each method builds one NetRequest whose address comes from urls.getUrl with a fixed key. It
 * fills in the caller's values and hands the request, with the given listener, to sendRequest from
 * BaseApi; replies reach the caller only through that listener. The urls field is the only state
 * the methods share, and no method depends on another, so they can be called in any order.
 */
package com.pelnevel.android.lyyd.meeting.net;

import com.pelnevel.android.lyyd.meeting.MeetingUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request builders for meeting endpoints. They use two encodings. Methods using create() or
 * createWithFiles() send form fields through params. Methods using createWithBody() send the
 * map as JSON. The cached calls mark their request, so the last good reply comes first, then the fresh one.
 */
public class MeetingApi extends BaseApi {
    /**
     * Maps the key strings used below to endpoint addresses. deleteMeetingReport looks up
     * "delMeetingReport", not its own name.
     */
    MeetingUrls urls = new MeetingUrls();

    /**
     * Sends submitFiles with four form fields copied unchanged from the arguments.
     * saveMeetingReport below sends the same meetingXLH and content pair but no picture keys.
     */
    public <T> void updateMeetingReport(String meetingXLH,String content,ArrayList<SubmitFileBean> submitFiles,String oldPicXLH,String detelePicXLH, DataRequest<T> httpListener) {
        NetRequest httpParam = RequestFactory.createWithFiles(urls.getUrl("updateMeetingReport"), submitFiles);
        httpParam.params.put("detelePicXLH", detelePicXLH);
        httpParam.params.put("meetingXLH", meetingXLH);
        httpParam.params.put("content", content);
        httpParam.params.put("oldPicXLH", oldPicXLH);
        sendRequest(httpParam, httpListener);
    }

    public <T> void saveMeetingReport(String meetingXLH, String content,ArrayList<SubmitFileBean> submitFiles, DataRequest<T> httpListener) {
        NetRequest httpParam = RequestFactory.createWithFiles(urls.getUrl("saveMeetingReport"), submitFiles);
        httpParam.params.put("meetingXLH", meetingXLH);
        httpParam.params.put("content", content);
        sendRequest(httpParam, httpListener);
    }

    /**
     * The server keys differ from the parameter names: mettingName goes under "title", iphoneNum
     * under "zcr", desc under "fnbry", attations under "callRule", repeatType under "time" and
     * repeatWeek under "createType". The rest map as their keys show.
     */
    public <T> void createMeeting(String mettingName, String mettingRoomID, String mettingRoomName, String mettingDate, String startTime, String endTime, String iphoneNum, String desc, String attations, String repeatType, String repeatWeek, String lxrId, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("title", mettingName);
        hashMap.put("chrId", mettingRoomID);
        hashMap.put("chrName", mettingRoomName);
        hashMap.put("dd", mettingDate);
        hashMap.put("kssj", startTime);
        hashMap.put("jssj", endTime);
        hashMap.put("zcr", iphoneNum);
        hashMap.put("fnbry", desc);
        hashMap.put("callRule", attations);
        hashMap.put("time", repeatType);
        hashMap.put("createType", repeatWeek);
        hashMap.put("lxrId", lxrId);
        // The map is serialised to one JSON string and sent as the body, so every argument travels
        // as a string value.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("createMeeting"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void sign(String hyid,DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("hyid", hyid);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("sign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * toSign and noSign send the same hyid and yhid pair to different endpoints, while sign sends
     * hyid alone.
     */
    public <T>void toSign(String hyid, String yhid, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("hyid", hyid);
        hashMap.put("yhid", yhid);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("toSign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * getSignUser and getNoSignUser take the same hyid form field and are both cached, so a
     * listener here should cope with more than one reply.
     */
    public <T> void getSignUser(String hyid, DataRequest<T> cacheListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getSignUser"));
        httpParam.params.put("hyid", hyid);
        httpParam.cache = true;
        sendRequest(httpParam, cacheListener);
    }

    public <T> void cancelWeekPlan(String xlh, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", xlh);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("cancelWeekPlan"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * The id argument is sent under the key "xlh", the same key cancelWeekPlan uses for its
     * argument.
     */
    public <T> void addMyWeekPlan(String id, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", id);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("addMyWeekPlan"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * getWeekPlanDetails and getMeetingObj both send one xlh form field without the cache flag.
     */
    public <T> void getWeekPlanDetails(String xlh, DataRequest<T> httpListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getWeekPlanDetails"));
        httpParam.params.put("xlh", xlh);
        sendRequest(httpParam, httpListener);
    }

    /**
     * week is sent as given, with no format check here.
     */
    public <T> void getWeekPlan(String week, DataRequest<T> cacheListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getWeekPlan"));
        httpParam.params.put("week", week);
        httpParam.cache = true;
        sendRequest(httpParam, cacheListener);
    }

    /**
     * zt and reason go with xlh in one JSON body, and the map holds whatever is passed, with no
     * check.
     */
    public <T> void upJoin(String xlh, String zt, String reason, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", xlh);
        hashMap.put("zt", zt);
        hashMap.put("reason", reason);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("upJoin"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void getMeetingObj(String xlh, DataRequest<T> httpListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getMeetingObj"));
        httpParam.params.put("xlh", xlh);
        sendRequest(httpParam, httpListener);
    }

    /**
     * Both paging values are strings sent unchanged as form fields, so the caller must format
     * them. Page 1 with 20 rows would be sent as "1" and "20".
     */
    public <T>void getPastList(String currentPage, String pageSize, DataRequest<T> cacheListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getPastList"));
        httpParam.params.put("currentPage", currentPage);
        httpParam.params.put("pageSize", pageSize);
        httpParam.cache = true;
        sendRequest(httpParam, cacheListener);
    }

    /**
     * No parameters. The last good reply is served first, then the fresh one.
     */
    public <T> void getJoinList(DataRequest<T> cacheListener) {
        NetRequest httpParam = RequestFactory.create(urls.getUrl("getJoinList"));
        httpParam.cache = true;
        sendRequest(httpParam, cacheListener);
    }

    /**
     * Reads a report through a JSON body even though it only fetches data. deleteMeetingReport
     * sends the identical body to another endpoint.
     */
    public <T>void showMeetingReport(String meetingXLH, DataRequest<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("meetingXLH", meetingXLH);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("showMeetingReport"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void deleteMeetingReport(String meetingXLH, DataRequest<T> httpListener) {
        Map<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("meetingXLH",meetingXLH);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("delMeetingReport"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void noSign(String hyid, String yhid, DataRequest<T> httpListener) {
        Map<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("hyid",hyid);
        hashMap.put("yhid",yhid);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("noSign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void getNoSignUser(String hyid, DataRequest<T> cacheListener) {
        NetRequest httpParam=RequestFactory.create(urls.getUrl("getNoSignUser"));
        httpParam.params.put("hyid",hyid);
        httpParam.cache = true;
        sendRequest(httpParam, cacheListener);
    }

    /**
     * cancel_remark keeps its underscore key in the body, while meetingXLH uses the same key as
     * the report methods.
     */
    public <T>void cancelMeeting(String meetingXLH, String cancel_remark, DataRequest<T> httpListener) {
        Map<String,String> param=new HashMap<String, String>();
        param.put("meetingXLH",meetingXLH);
        param.put("cancel_remark",cancel_remark);
        sendRequest(RequestFactory.createWithBody(urls.getUrl("cancelMeeting"), JsonUtil.toJson(param)),httpListener);
    }
}
