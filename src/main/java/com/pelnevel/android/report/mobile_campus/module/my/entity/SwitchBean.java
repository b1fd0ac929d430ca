/*
 * Plain data holder carrying a single switch code string, typed as an IEntity.
 */
package com.pelnevel.android.report.mobile_campus.module.my.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class SwitchBean implements IEntity {

    public String switchCode;
}
