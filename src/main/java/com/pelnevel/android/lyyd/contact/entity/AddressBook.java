/*
 * Holds an address-book response: a title plus a list of entries, each with a name, a type, a
 * department list and a person list. Every class here is a field-only IEntity with no logic.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class AddressBook implements IEntity {

    public String title;
    public List<DataListBean> dataList;

    public static class DataListBean implements IEntity {
        public String name;
        public String type;
        public List<DepartmentListBean> departmentList;
        public List<AddressBookListBean> addressBookList;

        public static class DepartmentListBean  implements  IEntity{

            public String SJBMDM;
            public String BMDM;
            public String BMMC;
        }

        public static class AddressBookListBean  implements  IEntity {

            /**
             * BGDH and ROLEVALUE are typed Object, so they can hold any value and need a check or
             * cast before use.
             */
            public Object BGDH;
            public String GH;
            public String TX;
            public String XM;
            public String SJHM;
            public String BMDM;
            public Object ROLEVALUE;
            public String XLH;
        }
    }
}
