/*
 * Lets a contact row's adapter hand the tapped action, the number and the contact id to its host
 * screen.
 */
package com.pelnevel.android.lyyd.contact;

/**
 * Message or phone icon tapped on a contact row: type 0 = message, 1 = call; phone may be a comma
 * list; id is the contact id that records the call.
 */
public interface ChildClickListener {
    void onContactClick(int type, String phone, String id);
}
