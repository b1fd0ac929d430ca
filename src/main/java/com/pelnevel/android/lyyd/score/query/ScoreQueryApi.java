/*
 * Builds requests to score endpoints named through ScoreApi.getUrl and sends them with
 * BaseApi.sendRequest, passing the caller's callback through unchanged. Parameters travel as a
 * JSON body made from a string map, and getSemester sends its request with no body.
 */
package com.pelnevel.android.lyyd.score.query;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.score.ScoreApi;

import java.util.HashMap;
import java.util.Map;

public class ScoreQueryApi extends BaseApi {

    /**
     * Each instance has its own ScoreApi, used only to turn endpoint names into URLs.
     */
    ScoreApi api = new ScoreApi();

    /**
     * 查询成绩
     * @param subjectName 课程名称
     */
    public <T> void getSubjectScore(String subjectName, ListResponseCallback<T> requestCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The body is a JSON object with the single key subName, and the Java parameter name does
        // not appear in the request.
        hashMap.put("subName", subjectName);
        sendRequest(RequestFactory.createWithBody(api.getUrl("getSubScore"), JsonUtil.toJson(hashMap)), requestCallback);
    }

    /**
     * 判断该学年学期是否存在科目
     *
     * @param xn              学年
     * @param xq              学期
     */
    public <T> void hasSubject(String xn, String xq, DataRequest<T> requestCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("xn", xn);
        map.put("xq", xq);
        sendRequest(RequestFactory.createWithBody(api.getUrl("hasSubject"), JsonUtil.toJson(map)), requestCallback);
    }

    /**
     * 成绩查询当前学期
     */
    public <T> void getSemester(DataRequest<T> requestCallback) {
        // RequestFactory.create is used here rather than createWithBody, because this endpoint
        // takes no parameters.
        sendRequest(RequestFactory.create(api.getUrl("getSemester")), requestCallback);
    }
}
