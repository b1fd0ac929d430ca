/*
 * Serves the contacts tab: loadInitData pages through the tab's groups into the list callback,
 * removeTopContact reports to the String callback, and reportCall fires without a listener. The
 * two setCallback overloads are chosen by argument type, so a bare null literal is ambiguous and
 * needs a cast to compile.
 */
package com.pelnevel.android.lyyd.contact.presenter;

import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.remote.AddressBookApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;

/**
 * The contacts tab's requests: the groups, removing a top contact and recording a call.
 */
public class ContactPresenter extends AddressBookApi {
    private ListResponseCallback<InitData> listCallback;
    private DataRequest<String> callback;

    /** null (the tab's views are gone) also drops the replies still on their way. */
    public ContactPresenter setCallback(ListResponseCallback<InitData> callback) {
        if (callback == null) {
            cancel();
        }
        listCallback = callback;
        return this;
    }

    public ContactPresenter setCallback(DataRequest<String> callback) {
        this.callback = callback;
        return this;
    }

    public void loadInitData(String pageIndex) {
        getInitData(pageIndex, listCallback);
    }

    public void removeTopContact(String scyhid) {
        delTopContact(scyhid, callback);
    }

    /** Records a call; nobody waits for the reply. */
    public void reportCall(String gh, String type) {
        // Same fire-and-forget pattern as AddressBookRequest.recordCall: the anonymous DataRequest
        // overrides nothing.
        addTopContact(gh, type, new DataRequest<String>(String.class) {
        });
    }
}
