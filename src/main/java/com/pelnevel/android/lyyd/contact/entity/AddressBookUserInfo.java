/*
 * Holds one person's detail record in userInfo, alongside name, type, roleType and title strings
 * on the outer object. Both classes are field-only IEntity types whose String fields stay null
 * until assigned.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class AddressBookUserInfo implements IEntity {

    public UserInfoBean userInfo;
    public String name;
    public String type;
    public String roleType;
    public String title;

    public static class UserInfoBean  implements  IEntity{

        public String BGDH;
        public String BMDM;
        public String BMMC;
        public String SJHM;
        public String BGDZ;
        public String QXZ;
        public String RZBD_QQ;
        public String GH;
        public String TX;
        public String XM;
        public String DZYJ;
        public String XLH;
        public String SJDH;
    }
}
