/*
 * Shows each received document as its title and time separated by two spaces, through the base
 * adapter's text hook.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

public class ReceiveAdapter extends MainItemAdapter<MainList.Data6Bean.ReceiveBean.YYDATABean> {

    @Override
    protected CharSequence getText(MainList.Data6Bean.ReceiveBean.YYDATABean item) {
        return item.TITLE + "  " + item.TIME;
    }
}
