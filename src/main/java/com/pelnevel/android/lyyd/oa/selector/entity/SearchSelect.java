/*
 * Groups person search results: a department name (BMMC) with its people, each person also
 * carrying GH, XM, BMDM and BMMC.
 */
package com.pelnevel.android.lyyd.oa.selector.entity;

import java.util.List;

/**
 * One group of the person search: a department and the people found in it.
 */
public class SearchSelect {
    public String BMMC;
    public List<UserListBean> userList;

    public static class UserListBean {
        public String GH;
        public String XM;
        public String BMDM;
        public String BMMC;
    }
}
