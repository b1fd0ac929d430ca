/*
 * Holds one section of the home feed as the server sends it. MODULETYPE says which one of the data
 * fields holds the content, and each adapter in the main module renders one of these bean types.
 * Field names keep the server's JSON keys as written. Most nested beans extend the app entry bean
 * and add only a title and time or a nested list.
 */
package com.pelnevel.android.report.mobile_campus.module.main.entity;

import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;

import java.util.List;

/**
 * One section of the home feed. MODULETYPE "1" schedule (data1), "2" news (data2), "3" app grid (data3),
 * "4" shortcuts (data4), "5" banner (data5), "6" notices, received documents or to-dos (data6), "7" app list (data7).
 */
public class MainList {
    public String MODULETYPE;
    public String NAME;
    public List<Data1Bean> data1;
    /**
     * One object, not a list: the news rows live in its NEWSLIST, while STYLE and HEIGHT apply to
     * the whole section.
     */
    public Data2Bean data2;
    public List<Data3Bean> data3;
    public List<Data4Bean> data4;
    public List<Data5Bean> data5;
    /**
     * Groups three sub-sections, each holding its rows in its own YYDATA list.
     */
    public Data6Bean data6;
    /**
     * Uses the app entry bean directly rather than a subclass.
     */
    public List<YDAPPInfo.DATABean> data7;

    public static class Data1Bean {
        public String TASK_TYPE;
        public String XLH;
        public String SCHEDULE_ID;
        public String TITLE;
        public String TIME;
    }

    public static class Data2Bean extends YDAPPInfo.DATABean {
        public String STYLE;
        public int HEIGHT;
        public List<NEWSLISTBean> NEWSLIST;

        public static class NEWSLISTBean extends YDAPPInfo.DATABean {
            public String TITLE;
            public String TIME;
        }
    }

    public static class Data3Bean extends YDAPPInfo.DATABean {
    }

    public static class Data4Bean extends YDAPPInfo.DATABean {
    }

    public static class Data5Bean extends YDAPPInfo.DATABean {
    }

    public static class Data6Bean {
        public DataAnouncemeBean notice;
        public ReceiveBean receive;
        public TodoBean todo;

        public static class DataAnouncemeBean extends YDAPPInfo.DATABean {
            public List<YYDATABean> YYDATA;

            public static class YYDATABean extends YDAPPInfo.DATABean {
                public String TITLE;
                public String TIME;
            }
        }

        public static class ReceiveBean extends YDAPPInfo.DATABean {
            public List<YYDATABean> YYDATA;

            public static class YYDATABean extends YDAPPInfo.DATABean {
                public String TITLE;
                public String TIME;
            }
        }

        public static class TodoBean extends YDAPPInfo.DATABean {
            public List<DataTodoBean> YYDATA;
        }
    }
}
