/*
 * Adapts AddressBookApi for the contact screens: each setter stores one callback and returns this
 * for chaining, and each request method passes the matching stored callback to the API call. A
 * setter must run before the request that uses its callback, or that call gets null. addContact,
 * removeContact and cancelPhonePermission all reply to resultListener.
 */
package com.pelnevel.android.lyyd.contact.network;

import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.contact.entity.AddressBookUserInfo;
import com.pelnevel.android.lyyd.contact.entity.OpenRole;
import com.pelnevel.android.lyyd.contact.remote.AddressBookApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListResponseCallback;

/**
 * The address-book requests of the search, department, class and person screens: each setter
 * names the callback of the request that follows it.
 */
public class AddressBookRequest extends AddressBookApi {
    /** Search and class-list pages come back as a list. */
    private static final String PAGE_SIZE = "20";
    /**
     * The wildcard lets the search and class lists share this field, so both requests deliver to
     * the same callback, whose element type has to suit both replies.
     */
    private ListResponseCallback<?> listCallback;
    private DataRequest<AddressBook> departmentCallback;
    private DataRequest<String> resultListener;
    private DataRequest<OpenRole> openRoleListener;
    private DataRequest<AddressBookUserInfo> userInfoListener;

    public AddressBookRequest setCallback(ListResponseCallback<?> callback) {
        listCallback = callback;
        return this;
    }

    public AddressBookRequest setDepartmentCallback(DataRequest<AddressBook> callback) {
        departmentCallback = callback;
        return this;
    }

    public AddressBookRequest setResultListener(DataRequest<String> listener) {
        resultListener = listener;
        return this;
    }

    public AddressBookRequest setOpenRoleListener(DataRequest<OpenRole> listener) {
        openRoleListener = listener;
        return this;
    }

    public AddressBookRequest setUserInfoListener(DataRequest<AddressBookUserInfo> listener) {
        userInfoListener = listener;
        return this;
    }

    public void searchAddressBook(String pageIndex, String keyword) {
        // Always asks for pages of PAGE_SIZE; pageIndex is passed through as the string the API
        // takes.
        searchAddressBook(pageIndex, PAGE_SIZE, keyword, listCallback);
    }

    public void getClassAddressBook(String bjid) {
        getClassAddressBook(bjid, listCallback);
    }

    public void getDepartmentAddressBook(String bmdm) {
        // Department members go to departmentCallback, not listCallback, because this reply is a
        // single AddressBook.
        getAddressBook(bmdm, departmentCallback);
    }

    public void getUserInfo(String gh) {
        getUserInfo(gh, userInfoListener);
    }

    /** Adds a favourite (type "1"); the reply goes to the result listener. */
    public void addContact(String gh, String type) {
        addTopContact(gh, type, resultListener);
    }

    /** Records a call (type "0"); nobody waits for the reply. */
    public void recordCall(String gh, String type) {
        // The anonymous DataRequest fills the API's callback argument but overrides nothing, so no
        // screen reacts to the reply.
        addTopContact(gh, type, new DataRequest<String>(String.class) {
        });
    }

    public void removeContact(String gh) {
        // Shares resultListener with addContact and cancelPhonePermission, so one listener
        // receives all three kinds of reply.
        delTopContact(gh, resultListener);
    }

    public void openPhonePermission(String gh) {
        openRole(gh, openRoleListener);
    }

    /** Cancels the phone-number permission opened before. */
    public void cancelPhonePermission(String gh) {
        hideRole(gh, resultListener);
    }
}
