/*
 * Wraps YellowPageApi so a screen sets its yellow-page callback once through the chained
 * setCallback and later calls getYellowPages with no arguments. setCallback must come first, or
 * getYellowPage receives null.
 */
package com.pelnevel.android.lyyd.contact.model;

import com.pelnevel.android.lyyd.contact.entity.YellowPage;
import com.pelnevel.android.lyyd.contact.remote.YellowPageApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;

/**
 * The yellow-page requests (getYellowByType is used as YellowPageApi gives it).
 */
public class YellowModel extends YellowPageApi {
    private DataRequest<YellowPage> callback;

    public YellowModel setCallback(DataRequest<YellowPage> callback) {
        this.callback = callback;
        return this;
    }

    public void getYellowPages() {
        getYellowPage(callback);
    }
}
