/*
 * Stateless helpers for the contact tests. They save a user whose session comes from SchoolServer,
 * tap the most recent dialog, click or build child rows of an ExpandableListView, and search the
 * server's "contactTop" table. Tests call signIn before opening a screen, so that its first
 * request already carries the session.
 */
package com.pelnevel.android.lyyd.contact;

import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoProvider;
import com.pelnevel.android.lyyd.report.baseapp.work.module.login.entity.UserEntity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;

import org.robolectric.shadows.ShadowDialog;

import campus.server.SchoolServer;

/**
 * What the contact tests share: a signed-in user, the confirm dialog's sure button, taps on list rows.
 */
public class ContactTestSupport {

    public static void signIn(SchoolServer server, String userId, String userType) {
        // The ids are pasted into the JSON unescaped, so they must not contain quotes or
        // backslashes. schoolId is always "10001".
        UserInfoProvider.saveUser(JsonUtil.fromJson("{\"userId\":\"" + userId + "\",\"userType\":\"" + userType
                + "\",\"schoolId\":\"10001\",\"session_key\":\"" + server.newSession(userId) + "\"}", UserEntity.class));
    }

    /** Taps "sure" on the confirm dialog on screen. */
    public static void confirm() {
        // This takes the newest dialog, so call it right after the dialog has opened and before
        // any other dialog is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_custom_content_tv_sure_btn).performClick();
    }

    /** Taps a child row of an expandable list. */
    public static void tapChild(ExpandableListView list, int group, int child) {
        // A child of a collapsed group has no flat list position, so the group is expanded first.
        // Example: with group 0 collapsed and group 1 expanded, child (1, 0) sits at flat position
        // 2, after the two group rows.
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /** The row view of a child, as the list draws it. */
    public static View childView(ExpandableListView list, int group, int child) {
        // With no view to reuse, the adapter inflates a new, unattached row, so tests can click
        // widgets inside it even if the list has not drawn it.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    /** The caller's top-contact row about a person on the server, or null. */
    public static JsonObject topContact(SchoolServer server, String owner, String gh) {
        // Returns the first row whose owner and SCYHID both match, or null when none do. Every row
        // must carry both fields, or getAsString fails.
        for (JsonElement row : server.table("contactTop").getAsJsonArray()) {
            JsonObject top = row.getAsJsonObject();
            if (owner.equals(top.get("owner").getAsString()) && gh.equals(top.get("SCYHID").getAsString())) {
                return top;
            }
        }
        return null;
    }
}
