/*
 * Holds one search result group: bmdm and bmmc strings plus a list of person entries with four
 * String fields each. All classes are field-only IEntity types.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

public class SearchAddressBook implements IEntity {

    public String bmdm;
    public String bmmc;
    public List<AddressBookListBean> addressBookList;

    public static class AddressBookListBean implements IEntity {

        public String TX;
        public String XM;
        public String SJHM;
        public String XLH;
    }
}
