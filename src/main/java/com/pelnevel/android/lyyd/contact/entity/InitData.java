/*
 * Groups three lists under one name and type: root organization entries, class address-book
 * entries and top contacts. Each is a field-only IEntity nested class.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class InitData implements IEntity {
    public String name;
    public String type;
    public List<RootOrganizationBean> rootOrganization;
    public List<ClassAddressBookBean> classAddressBook;
    public List<TopContactListBean> topContactList;

    public static class RootOrganizationBean implements IEntity{

        public String BMDM;
        public String BMMC;
        /**
         * PXH is typed Object and can hold any value.
         */
        public Object PXH;
        public String SJBMDM;
        public String XLH;
    }

    public static class ClassAddressBookBean implements IEntity {
        public String JSID;
        public String BJID;
        public String BJMC;
    }

    public static class TopContactListBean implements IEntity {

        /**
         * BDCS and ROWNUM are int, so they read as 0 when never assigned, unlike the String
         * fields, which stay null.
         */
        public int BDCS;
        public int ROWNUM;
        public String TJFS;
        public String SCYHID;
        public String SJHM;
        public String TX;
        public String XM;
        public String TJSJ;
        public String XLH;
    }
}
