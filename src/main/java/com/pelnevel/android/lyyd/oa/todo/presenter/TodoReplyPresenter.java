/*
 * Builds and sends each request for one to-do through the inherited sendRequest, resolving URLs by
 * key from one shared OaUrls. Loading the quick replies takes two steps: loadFastReplies stores
 * the callback and start() sends the request, so start() must come after it. The other calls take
 * their callback directly and send at once.
 */
package com.pelnevel.android.lyyd.oa.todo.presenter;

import com.pelnevel.android.lyyd.oa.OaUrls;
import com.pelnevel.android.lyyd.oa.todo.entity.TodoDetail;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.NetRequest;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

/**
 * A to-do's server calls: its form, saving the edited form, the quick replies and replying.
 */
public class TodoReplyPresenter extends BaseApi {
    private final OaUrls urls = new OaUrls();
    private ListResponseCallback<String> fastRepliesCallback;

    /** Prepares loading the quick replies; start() sends it. */
    public TodoReplyPresenter loadFastReplies(ListResponseCallback<String> callback) {
        fastRepliesCallback = callback;
        return this;
    }

    public void start() {
        sendRequest(RequestFactory.create(urls.getUrl("getFastReplies")), fastRepliesCallback);
    }

    public void loadDetail(String orUnid, DataRequest<TodoDetail> callback) {
        NetRequest request = RequestFactory.create(urls.getUrl("getTodoDetail"));
        request.params.put("orUnid", orUnid);
        sendRequest(request, callback);
    }

    public void saveForm(TodoDetail detail, DataRequest<String> callback) {
        // The whole form, its orUnid and every field, goes as a JSON body rather than as
        // parameters.
        sendRequest(RequestFactory.createWithBody(urls.getUrl("saveTodoForm"), JsonUtil.toJson(detail)), callback);
    }

    public void reply(String orUnid, String fastReply, DataRequest<String> callback) {
        NetRequest request = RequestFactory.create(urls.getUrl("replyTodo"));
        request.params.put("orUnid", orUnid);
        // Both values go as plain parameters, and the reply text is sent unchanged.
        request.params.put("fastReply", fastReply);
        sendRequest(request, callback);
    }
}
