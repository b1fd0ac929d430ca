/*
 * Nested lists: each named group holds rooms, and each room has a TYPE and a QSH. The fields are
 * never initialised, so any list absent from the reply is null.
 */
package com.pelnevel.android.lyyd.inspection.entity;

import java.util.List;

/**
 * The rooms of a building in a record, in groups: "notCheckList" (to check) and the rooms to evaluate.
 */
public class RecordsDetail {
    public List<DatalistBean> datalist;

    public static class DatalistBean {
        public String name;
        public List<DataBean> data;

        public static class DataBean {
            public String TYPE;
            public String QSH;
        }
    }
}
