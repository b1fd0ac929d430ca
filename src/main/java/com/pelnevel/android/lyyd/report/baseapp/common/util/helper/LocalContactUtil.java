/*
 * Writes one contact as a single batch: a raw contact, then its display-name row, then one phone
 * row per number. The data rows point back to the first operation for their contact id, so that
 * operation must stay first.
 */
package com.pelnevel.android.lyyd.report.baseapp.common.util.helper;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves a person to the phone's contacts.
 */
public class LocalContactUtil {

    /**
     * True when the contact with its name and numbers was written.
     */
    public static boolean saveContact(Context context, String name, List<String> phones) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // A null account type and name create a contact tied to no account.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        // withValueBackReference(RAW_CONTACT_ID, 0) takes the id produced by operation index 0,
        // the raw contact insert above.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name).build());
        // Every number is stored as TYPE_MOBILE; an empty list yields a contact that has only a
        // name.
        for (String phone : phones) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        }
        // Any exception from applyBatch, such as a SecurityException when contact-write permission
        // is missing, is logged and returned as false.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            LogUtil.warn(LocalContactUtil.class, "saveContact: " + e.getMessage());
            return false;
        }
    }
}
