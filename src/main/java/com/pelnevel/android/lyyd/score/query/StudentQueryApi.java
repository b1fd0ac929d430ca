/*
 * Sends the four student lookup requests that ScoreLoader uses: a search, the classes of a term,
 * the students of a class and one student's details. Each method puts its arguments into a
 * HashMap, serialises it with JsonUtil as the request body and sends it to the ScoreApi URL for
 * that endpoint name through BaseApi.sendRequest, and the caller's callback receives the reply.
 */
package com.pelnevel.android.lyyd.score.query;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.score.ScoreApi;

import java.util.HashMap;

public class StudentQueryApi extends BaseApi {

    /**
     * Used only to resolve endpoint names such as searchStudent and getClazz into URLs.
     */
    ScoreApi api = new ScoreApi();

    /**
     * 1.根据格式搜索学生
     *
     * @param studentName     学生xm/xh/班级
     * @param xn              学年
     * @param xq              学期
     */
    public <T> void searchStudent(String studentName, String xn, String xq, ListResponseCallback<T> requestCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The map keys become the JSON field names, and the Java parameter names never reach the
        // request.
        hashMap.put("studentName", studentName);
        hashMap.put("xn", xn);
        hashMap.put("xq", xq);
        sendRequest(RequestFactory.createWithBody(api.getUrl("searchStudent"), JsonUtil.toJson(hashMap)), requestCallback);
    }

    /**
     * 2.获取指定学期的班级列表
     *
     * @param xn              学年
     * @param xq              学期
     */
    public <T> void getClasses(String xn, String xq, ListResponseCallback<T> requestCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("xn", xn);
        hashMap.put("xq", xq);
        // The endpoint name is getClazz, which differs from the method name.
        sendRequest(RequestFactory.createWithBody(api.getUrl("getClazz"), JsonUtil.toJson(hashMap)), requestCallback);
    }

    /**
     * 3.获取班级下的学生
     *
     * @param bjid            班级id
     */
    public <T> void getStudents(String bjid, ListResponseCallback<T> requestCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bjid", bjid);
        // The class id goes under the key bjid.
        sendRequest(RequestFactory.createWithBody(api.getUrl("getStudents"), JsonUtil.toJson(hashMap)), requestCallback);
    }

    /**
     * 4.获取学生信息
     *
     * @param xh              学生xh
     */
    public <T> void getStudentMessage(String xh, ListResponseCallback<T> requestCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("xh", xh);
        sendRequest(RequestFactory.createWithBody(api.getUrl("getStudentMsg"), JsonUtil.toJson(hashMap)), requestCallback);
    }

}
