package com.pelnevel.android.lyyd.schedule.api;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.schedule.ScheduleUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Each method looks up its endpoint in urls by a string key, sends the arguments as one JSON
 * object of string fields, and returns at once. The reply goes to the receiver passed in, and
 * nothing is returned here.
 */
public class ScheduleApi extends com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi {
    ScheduleUrls urls = new ScheduleUrls();
    /**
     * 获取课表节次接口
     *
     * @param dataRequest
     * @param <T>
     */
    public <T> void getCourseSections(DataRequest<T> dataRequest) {
        // No parameters are sent. The request is built from the URL alone, as in getTermInfo.
        sendRequest(RequestFactory.create(urls.getUrl("courseSections")), dataRequest);
    }

    /**
     * 获取当前学期学年信息接口
     *
     * @param dataRequest
     * @param <T>
     */
    public <T> void getTermInfo(DataRequest<T> dataRequest) {
        sendRequest(RequestFactory.create(urls.getUrl("termInfo")), dataRequest);
    }

    /**
     * 删除日程
     *
     * @param xlh
     * @param dataRequest
     * @param <T>
     */
    public <T> void deleteSchedule(String xlh, DataRequest<T> dataRequest) {
        Map<String, String> params = new HashMap<>();
        // xlh is the only field, so the server picks the entry to delete by it alone.
        params.put("xlh", xlh);

        // A HashMap keeps no insertion order, so the order of the puts does not set the field
        // order in the JSON.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("deleteSchedule"), JsonUtil.toJson(params)), dataRequest);
    }

    /**
     * 获取日程
     *
     * @param xlh
     * @param dataRequest
     * @param <T>
     */
    public <T> void getScheduleDetails(String xlh, DataRequest<T> dataRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("getDetailsSchedule"), JsonUtil.toJson(params)), dataRequest);
    }

    /**
     * Sends the same fields as addSchedule plus xlh. Every field is sent on each update, not only
     * the ones that changed.
     */
    public <T> void updateSchedule(String xlh, String startTime, String endTime, String title, String scheduleContent, String scheduleRemind,
                                   String scheduleColor, String locate, String remindTime, DataRequest<T> dataRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("title", title);
        params.put("scheduleContent", scheduleContent);
        params.put("scheduleColor", scheduleColor);
        params.put("scheduleRemind", scheduleRemind);
        params.put("locate", locate);
        params.put("remindTime", remindTime);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("updateSchedule"), JsonUtil.toJson(params)), dataRequest);
    }

    /**
     * The same field set as updateSchedule minus xlh. The caller supplies no identifier for a new
     * entry.
     */
    public <T> void addSchedule(String startTime, String endTime, String title, String scheduleContent, String scheduleRemind,
                                String scheduleColor, String locate, String remindTime, DataRequest<T> dataRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("title", title);
        params.put("scheduleContent", scheduleContent);
        params.put("scheduleColor", scheduleColor);
        params.put("scheduleRemind", scheduleRemind);
        params.put("locate", locate);
        params.put("remindTime", remindTime);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("addSchedule"), JsonUtil.toJson(params)), dataRequest);
    }

    /**
     * 保存自定义课程
     *
     * @param kcmc        String    课程名称
     * @param qsjsz       String    周次
     * @param djj         String    节次
     * @param xqj         String    星期汉字
     * @param skdd        String    上课地点
     * @param dataRequest DataRequest<T> 数据接收器
     * @param <T>
     */
    public <T> void saveCustomCourse(String kcmc, String qsjsz, String djj, String xqj, String skdd, DataRequest<T> dataRequest) {

        Map<String, String> params = new HashMap<>();
        params.put("kcmc", kcmc);
        params.put("qsjsz", qsjsz);
        params.put("djj", djj);
        params.put("xqj", xqj);
        params.put("skdd", skdd);
        // skls is always sent as an empty string, and callers cannot set it. updateCourse sends no
        // skls field at all.
        params.put("skls", "");

        // The argument order here differs from the map keys. Callers must pass kcmc, qsjsz, djj,
        // xqj, skdd in that order, because all five are plain Strings and the compiler cannot
        // catch a swap.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("saveCustomCourse"), JsonUtil.toJson(params)), dataRequest);

    }

    /**
     * 删除个人课程
     *
     * @param xlh         String    序列号
     * @param dataRequest DataRequest<T> 数据接收器
     * @param <T>
     */
    public <T> void deletePersonalCourse(String xlh, DataRequest<T> dataRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("deletePersonalCourse"), JsonUtil.toJson(params)), dataRequest);
    }

    /**
     * 修改个人课程
     *
     * @param xlh         String    序列号
     * @param kcmc        String    课程名称
     * @param qsjsz       String    周次
     * @param djj         String    节次
     * @param xqj         String    星期汉字
     * @param skdd        String    上课地点
     * @param dataRequest DataRequest<T> 数据接收器
     * @param <T>
     */
    public <T> void updateCourse(String xlh, String kcmc, String qsjsz, String djj, String xqj, String skdd, DataRequest<T> dataRequest) {

        Map<String, String> params = new HashMap<>();
        // Sends the same fields as saveCustomCourse plus xlh, but without skls.
        params.put("xlh", xlh);
        params.put("kcmc", kcmc);
        params.put("qsjsz", qsjsz);
        params.put("djj", djj);
        params.put("xqj", xqj);
        params.put("skdd", skdd);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("updateCourse"), JsonUtil.toJson(params)), dataRequest);

    }

    /**
     * 获取课程详情
     *
     * @param xlh         String    序列号
     * @param dataRequest DataRequest<T> 数据接收器
     * @param <T>
     */
    public <T> void getCourseDetails(String xlh, DataRequest<T> dataRequest) {

        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);

        sendRequest(RequestFactory.createWithBody(urls.getUrl("getDetailsCourse"), JsonUtil.toJson(params)), dataRequest);


    }

    /**
     * 获取日程和OA日程列表
     *
     * @param year_month
     * @param callback
     * @param <T>
     */
    public <T> void getListByMonth(String year_month, ListResponseCallback<T> callback) {
        // year_month is passed on as given; no format check happens here.
        Map<String, String> params = new HashMap<>();
        params.put("year_month", year_month);

        // This is the only list call. It takes a ListResponseCallback, so the
        // reply arrives as a list of items rather than a single object.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("getListByMonth"), JsonUtil.toJson(params)), callback);

    }

    /**
     * 获取oa日程详情
     * @param xlh
     * @param dataRequest
     * @param <T>
     */
    public <T> void getOaScheduleDetails (String xlh, DataRequest<T> dataRequest){
        Map<String, String> params = new HashMap<>();
        params.put("xlh", xlh);

        // The same single-xlh request as getScheduleDetails, but on its own endpoint, so the reply
        // is parsed separately.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("getDetailsOaSchedule"), JsonUtil.toJson(params)), dataRequest);

    }
}
