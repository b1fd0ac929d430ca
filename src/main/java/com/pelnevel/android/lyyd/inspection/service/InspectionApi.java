package com.pelnevel.android.lyyd.inspection.service;

import com.pelnevel.android.lyyd.inspection.ServiceClient;
import com.pelnevel.android.lyyd.inspection.entity.CheckRecord;
import com.pelnevel.android.lyyd.inspection.entity.DormitoryCheckRecords;
import com.pelnevel.android.lyyd.inspection.entity.HadScore;
import com.pelnevel.android.lyyd.inspection.entity.Ldmc;
import com.pelnevel.android.lyyd.inspection.entity.RecordsDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.api.ModuleApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Every call sends its request to an endpoint that client resolves by name. Endpoints that return
 * lists are sent with a ListResponseCallback, and endpoints that return one object or a plain
 * string with a DataRequest. The parameter keys are the server's field names, so renaming a key changes
 * what the server receives.
 */
public class InspectionApi extends BaseApi {

    public ServiceClient client = new ServiceClient();

    /**
     * 获取已评分记录的排名
     *
     * @param recordXlh : 根据记录的表序号
     * @param dormitory : 作为 ldmc 提交
     * @param callback
     */
    public void loadHadScores(String recordXlh, String dormitory, ListResponseCallback<HadScore> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordXlh", recordXlh);
        params.put("ldmc", dormitory);
        // The parameters are sent as a single JSON string, not as separate form fields. dormitory
        // travels under the key ldmc.
        NetRequest request = RequestFactory.createWithBody(client.getUrl("getHadScoreList"), JsonUtil.toJson(params));
        sendRequest(request, callback);
    }

    /**
     * 获取考评记录的详情
     *
     * @param recordXlh
     * @param dormitory : 作为 ldmc 提交
     * @param callback
     */
    public void loadRecordsDetail(String recordXlh, String dormitory, DataRequest<RecordsDetail> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordXlh", recordXlh);
        params.put("ldmc", dormitory);
        // This uses the same two keys as loadHadScores but reads back a single RecordsDetail, so
        // it takes a DataRequest.
        NetRequest request = RequestFactory.createWithBody(client.getUrl("getRecordsDetail"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 获取楼栋信息
     *
     * @param recordXlh
     * @param callback
     */
    public void loadLdmcList(String recordXlh, ListResponseCallback<Ldmc> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordXlh", recordXlh);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("getLdmcList"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 修改记录的名称
     *
     * @param recordName:记录的名称
     * @param recordXlh:记录的表单序号
     * @param callback
     */
    public void updateRecordName(String recordName, String recordXlh, DataRequest<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordName", recordName);
        params.put("recordXlh", recordXlh);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("updateRecordName"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 删除考评记录
     *
     * @param recordXlh:根据记录的表序号删除
     * @param callback
     */
    public void deleteRecords(String recordXlh, DataRequest<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordXlh", recordXlh);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("deleteDormitoryCheckRecords"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 新建记录
     *
     * @param recordName:记录名称
     * @param callback
     */
    public void addRecords(String recordName, DataRequest<DormitoryCheckRecords> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("recordName", recordName);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("addDormitoryCheckRecords"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 查看已保存记录
     *
     * @param recordDetailXlh
     * @param callback
     */
    public void getCheckDetail(String recordDetailXlh, DataRequest callback) {
        Map<String, String> params = new HashMap<>();
        // This key is all lower case, while addScoreRecords sends the same kind of value as
        // recordDetailXlh. Each endpoint reads its own spelling, so keep the keys as they are.
        params.put("recorddetailxlh", recordDetailXlh);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("getCheckDetail"), JsonUtil.toJson(params));
        sendRequest(request, callback);
    }

    /**
     * @param recordDetailXlh:记录的表序号
     * @param ldname                 :楼栋名称
     * @param qsh                    :寝室号
     * @param py                     ：作为 py 提交
     * @param fileList               ：记录上传的文件
     * @param callback
     */
    public void addCheckRecords(String recordDetailXlh, String ldname, String qsh, String py, ArrayList<SubmitFileBean> fileList, DataRequest<String> callback) {
        // A file request cannot carry a JSON body, so the fields go straight into request.params.
        // recordDetailXlh is sent as recordXlh.
        NetRequest request = RequestFactory.createWithFiles(client.getUrl("addCheckRecords"), fileList);
        request.params.put("recordXlh", recordDetailXlh);
        request.params.put("ldmc", ldname);
        request.params.put("qsh", qsh);
        request.params.put("py", py);
        sendRequest(request, callback);
    }

    /**
     * 将编辑评分记录详情提交到服务器
     *
     * @param py
     * @param tp
     * @param ztqk
     * @param wsqk
     * @param zjcd
     * @param ydaq
     * @param recordDetailXlh：表序号
     * @param callback
     */
    public void addScoreRecords(String py, String tp, String ztqk, String wsqk, String zjcd, String ydaq, String recordDetailXlh, DataRequest<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("py", py);
        params.put("tp", tp);
        params.put("ztqk", ztqk);
        params.put("wsqk", wsqk);
        params.put("zjcd", zjcd);
        params.put("ydaq", ydaq);
        params.put("recordDetailXlh", recordDetailXlh);
        NetRequest request = RequestFactory.createWithBody(client.getUrl("addScoreRecords"), JsonUtil.toJson(params));
        sendRequest(request, callback);

    }

    /**
     * 获取保存的所有记录
     *
     * @param callback （listBean）
     */
    public void loadCheckRecords(ListResponseCallback<CheckRecord> callback) {
        // This endpoint takes no parameters. The server decides which records belong to the
        // caller.
        NetRequest request = RequestFactory.create(client.getUrl("getCheckRecordsList"));
        sendRequest(request, callback);
    }

    /**
     * 上传文件
     *
     * @param fileList
     * @param callback
     */
    public void uploadFiles(ArrayList<SubmitFileBean> fileList, DataRequest<String> callback) {
        // The URL comes from ModuleApi, not from client. Uploads therefore go to the shared upload
        // endpoint, not to an inspection endpoint.
        NetRequest request = RequestFactory.createWithFiles(ModuleApi.getUploadUrl(), fileList);
        sendRequest(request, callback);
    }

}
