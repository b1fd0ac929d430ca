/*
 * A title-less dialog holding one ListView backed by an ArrayAdapter of number strings. setData
 * refills the adapter and records the action type and contact id, which the host reads back
 * through the getters inside its item click. The wrapped listener then dismisses the dialog. Call
 * setData before show, or the list still holds the previous contact's numbers.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lets the user pick one of a contact's numbers. The list items are the number strings; the
 * action type (0 message, 1 call) and the contact id ride along for the host's click listener.
 */
public class ContactListDialog extends Dialog {
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private int actionType;
    private String contactId;

    public ContactListDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    public void setData(List<String> numbers, int type, String id) {
        // Cleared first so numbers from an earlier contact never mix with the new ones.
        adapter.clear();
        adapter.addAll(numbers);
        actionType = type;
        contactId = id;
    }

    public int getActionType() {
        return actionType;
    }

    public String getContactId() {
        return contactId;
    }

    /** The dialog closes itself once the host has handled the picked number. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host runs before the dismiss, so getActionType and getContactId still hold
                // this pick's values while the host reads them.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }
}
