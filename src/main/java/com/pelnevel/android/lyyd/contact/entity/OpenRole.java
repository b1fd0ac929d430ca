/*
 * A reply entity with a single field; AddressBookRequest.openPhonePermission delivers it to its
 * own listener.
 */
package com.pelnevel.android.lyyd.contact.entity;

import com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces.IEntity;

/**
 * Reply of openRole: msg tells whether the phone-number permission was opened.
 */
public class OpenRole implements IEntity {
    public String msg;
}
