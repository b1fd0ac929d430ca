/*
 * Mirrors the yellow-page reply as nested IEntity beans: a department name, then a list of groups,
 * each carrying the typeList array, the commonlyPhoneList array, or both.
 * YellowModel.getYellowPages delivers it to the callback set on that model.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * Yellow pages: groups named "typeList" (offices, DM opens their numbers) and "commonlyPhoneList" (MC, DH).
 */
public class YellowPage implements IEntity {
    public String departmentName;
    public List<DataListBean> dataList;

    public static class DataListBean implements IEntity {
        public String name;
        public List<TypeListBean> typeList;
        public List<CommonlyPhoneListBean> commonlyPhoneList;

        public static class TypeListBean implements IEntity {
            public String MC;
            public String DM;
        }

        public static class CommonlyPhoneListBean implements IEntity {
            public String MC;
            public String DH;
        }
    }
}
