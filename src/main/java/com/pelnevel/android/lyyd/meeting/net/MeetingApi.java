package com.pelnevel.android.lyyd.meeting.net;

import com.pelnevel.android.lyyd.meeting.MeetingUrls;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.CacheListener;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HttpListener;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.HttpParamFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.HttpParam;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Request builders for meeting endpoints. They use two encodings. Methods using create() or
 * createWithFiles() send form fields through bodyParams. Methods using createWithBody() send the
 * map as JSON. The CacheListener variants go through requestWithCache instead of request.
 */
public class MeetingApi extends BaseApi {
    MeetingUrls urls = new MeetingUrls();

    public <T> void updateMeetingReport(String meetingXLH,String content,ArrayList<SubmitFileBean> submitFiles,String oldPicXLH,String detelePicXLH, HttpListener<T> httpListener) {
        // Multipart request carrying the files. The text fields below travel as form fields beside
        // them.
        HttpParam httpParam = HttpParamFactory.createWithFiles(urls.getUrl("updateMeetingReport"), submitFiles);
        // Key strings are sent exactly as written, so renaming one changes what the server
        // receives.
        httpParam.bodyParams.put("detelePicXLH", detelePicXLH);
        httpParam.bodyParams.put("meetingXLH", meetingXLH);
        httpParam.bodyParams.put("content", content);
        httpParam.bodyParams.put("oldPicXLH", oldPicXLH);
        request(httpParam, httpListener);
    }

    public <T> void saveMeetingReport(String meetingXLH, String content,ArrayList<SubmitFileBean> submitFiles, HttpListener<T> httpListener) {
        HttpParam httpParam = HttpParamFactory.createWithFiles(urls.getUrl("saveMeetingReport"), submitFiles);
        httpParam.bodyParams.put("meetingXLH", meetingXLH);
        httpParam.bodyParams.put("content", content);
        request(httpParam, httpListener);
    }

    /**
     * Parameter names differ from the wire keys. For example, mettingName is sent as title,
     * iphoneNum as zcr, desc as fnbry, attations as callRule, repeatType as time and repeatWeek as
     * createType.
     */
    public <T> void createMeeting(String mettingName, String mettingRoomID, String mettingRoomName, String mettingDate, String startTime, String endTime, String iphoneNum, String desc, String attations, String repeatType, String repeatWeek, String lxrId, HttpListener<T> httpListener) {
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
        request(HttpParamFactory.createWithBody(urls.getUrl("createMeeting"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void sign(String hyid,HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("hyid", hyid);
        request(HttpParamFactory.createWithBody(urls.getUrl("sign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * Same body shape as noSign. Only the endpoint path differs.
     */
    public <T>void toSign(String hyid, String yhid, HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("hyid", hyid);
        hashMap.put("yhid", yhid);
        request(HttpParamFactory.createWithBody(urls.getUrl("toSign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T> void getSignUser(String hyid, CacheListener<T> cacheListener) {
        HttpParam httpParam = HttpParamFactory.create(urls.getUrl("getSignUser"));
        httpParam.bodyParams.put("hyid", hyid);
        requestWithCache(httpParam, cacheListener);
    }

    public <T> void cancelWeekPlan(String xlh, HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", xlh);
        request(HttpParamFactory.createWithBody(urls.getUrl("cancelWeekPlan"), JsonUtil.toJson(hashMap)),httpListener);
    }

    /**
     * The id is sent under the key xlh, the same key cancelWeekPlan uses.
     */
    public <T> void addMyWeekPlan(String id, HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", id);
        request(HttpParamFactory.createWithBody(urls.getUrl("addMyWeekPlan"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T> void getWeekPlanDetails(String xlh, HttpListener<T> httpListener) {
        HttpParam httpParam = HttpParamFactory.create(urls.getUrl("getWeekPlanDetails"));
        httpParam.bodyParams.put("xlh", xlh);
        request(httpParam, httpListener);
    }

    public <T> void getWeekPlan(String week, CacheListener<T> cacheListener) {
        HttpParam httpParam = HttpParamFactory.create(urls.getUrl("getWeekPlan"));
        httpParam.bodyParams.put("week", week);
        requestWithCache(httpParam, cacheListener);
    }

    public <T> void upJoin(String xlh, String zt, String reason, HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("xlh", xlh);
        hashMap.put("zt", zt);
        hashMap.put("reason", reason);
        request(HttpParamFactory.createWithBody(urls.getUrl("upJoin"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void getMeetingObj(String xlh, HttpListener<T> httpListener) {
        HttpParam httpParam = HttpParamFactory.create(urls.getUrl("getMeetingObj"));
        httpParam.bodyParams.put("xlh", xlh);
        request(httpParam, httpListener);
    }

    /**
     * Paging values are passed as strings and sent unchanged as form fields.
     */
    public <T>void getPastList(String currentPage, String pageSize, CacheListener<T> cacheListener) {
        HttpParam httpParam = HttpParamFactory.create(urls.getUrl("getPastList"));
        httpParam.bodyParams.put("currentPage", currentPage);
        httpParam.bodyParams.put("pageSize", pageSize);
        requestWithCache(httpParam, cacheListener);
    }

    /**
     * No parameters. Cached results are served through the CacheListener.
     */
    public <T> void getJoinList(CacheListener<T> cacheListener) {
        requestWithCache(HttpParamFactory.create(urls.getUrl("getJoinList")), cacheListener);
    }

    public <T>void showMeetingReport(String meetingXLH, HttpListener<T> httpListener) {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("meetingXLH", meetingXLH);
        request(HttpParamFactory.createWithBody(urls.getUrl("showMeetingReport"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void deleteMeetingReport(String meetingXLH, HttpListener<T> httpListener) {
        Map<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("meetingXLH",meetingXLH);
        // The endpoint key here is delMeetingReport, not the method name.
        request(HttpParamFactory.createWithBody(urls.getUrl("delMeetingReport"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void noSign(String hyid, String yhid, HttpListener<T> httpListener) {
        Map<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("hyid",hyid);
        hashMap.put("yhid",yhid);
        request(HttpParamFactory.createWithBody(urls.getUrl("noSign"), JsonUtil.toJson(hashMap)),httpListener);
    }

    public <T>void getNoSignUser(String hyid, CacheListener<T> cacheListener) {
        HttpParam httpParam=HttpParamFactory.create(urls.getUrl("getNoSignUser"));
        httpParam.bodyParams.put("hyid",hyid);
        requestWithCache(httpParam,cacheListener);
    }

    public <T>void cancelMeeting(String meetingXLH, String cancel_remark, HttpListener<T> httpListener) {
        Map<String,String> param=new HashMap<String, String>();
        param.put("meetingXLH",meetingXLH);
        param.put("cancel_remark",cancel_remark);
        request(HttpParamFactory.createWithBody(urls.getUrl("cancelMeeting"), JsonUtil.toJson(param)),httpListener);
    }
}
