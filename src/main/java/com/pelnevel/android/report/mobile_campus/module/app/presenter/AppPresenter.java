/*
 * Sends two requests built from MainServerConfig URLs: the unread list goes to a stored listener,
 * and the app list goes to a callback the caller supplies.
 */
package com.pelnevel.android.report.mobile_campus.module.app.presenter;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.request.MainServerConfig;

/**
 * The apps the school offers, and which of them have unread messages.
 */
public class AppPresenter extends BaseApi {
    private final MainServerConfig config = new MainServerConfig();
    private ListResponseCallback<UnreadNum> unreadListener;

    /**
     * Returns this so that setting the listener and calling submit can be chained; submit reads
     * the field when it sends.
     */
    public AppPresenter setUnreadListener(ListResponseCallback<UnreadNum> listener) {
        unreadListener = listener;
        return this;
    }

    public void submit() {
        // The key "unread" selects the endpoint; its items arrive as UnreadNum.
        sendRequest(RequestFactory.create(config.getUrl("unread")), unreadListener);
    }

    public void loadApps(DataRequest<YDAPPInfo> callback) {
        // Every call sends a fresh request; WorkFragment calls it when it starts, on retry, and
        // after a matching activity result.
        sendRequest(RequestFactory.create(config.getUrl("appList")), callback);
    }
}
