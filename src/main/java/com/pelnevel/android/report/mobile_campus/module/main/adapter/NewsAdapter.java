/*
 * Renders each news item of a feed section as one text line, its title and time joined by two
 * spaces, through the shared item adapter's text hook.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;

/**
 * News rows; the style is the server's layout hint for the section, every style shows title and time.
 */
public class NewsAdapter extends MainItemAdapter<MainList.Data2Bean.NEWSLISTBean> {
    private String style;

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    protected CharSequence getText(MainList.Data2Bean.NEWSLISTBean item) {
        return item.TITLE + "  " + item.TIME;
    }
}
