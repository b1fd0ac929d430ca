/*
 * Shows each notice as one text line, its title and time joined by two spaces.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

public class NoticeAdapter extends MainItemAdapter<MainList.Data6Bean.DataAnouncemeBean.YYDATABean> {

    @Override
    protected CharSequence getText(MainList.Data6Bean.DataAnouncemeBean.YYDATABean item) {
        return item.TITLE + "  " + item.TIME;
    }
}
