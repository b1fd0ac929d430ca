/*
 * A flat, field-only IEntity record of five String values with no nested lists.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

public class ClassAddressBook implements IEntity {

    public String XM;
    public String BJID;
    public String XH;
    public String SJHM;
    public String XLH;
}
