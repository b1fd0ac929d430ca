/*
 * Reply of the per-type number request. The type list screen passes depPhoneList straight to its
 * adapter, and an adapter count of zero then shows the empty page.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

import java.util.List;

/**
 * The phone numbers of one yellow-page type (getYellowByType).
 */
public class YellowType implements IEntity {
    public List<DepPhoneListBean> depPhoneList;

    public static class DepPhoneListBean implements IEntity {
        public String XM;
        public String SJHM;
    }
}
