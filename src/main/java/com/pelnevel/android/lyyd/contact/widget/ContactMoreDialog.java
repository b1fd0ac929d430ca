/*
 * Builds a dialog without a title that has three tappable rows, and passes every tap, after
 * closing the dialog, to the one listener the caller sets. setType and setRoleType store values
 * the caller can read back later, and they relabel the favourite row and the permission row. The
 * permission row is shown only when roleType is "1" or "2".
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.ContactResources;

/**
 * The detail screen's "more" menu: favourite on/off (type "0" = not a favourite), save to the
 * phone, and open ("1") or cancel ("2") the phone-number permission (roleType).
 */
public class ContactMoreDialog extends Dialog implements View.OnClickListener {
    private final TextView addToNetView;
    private final TextView permissionsView;
    private View.OnClickListener actionClickListener;
    private String type;
    private String roleType;

    public ContactMoreDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ContactResources.Layout.mobile_campus_contact_dialog_more);
        addToNetView = (TextView) findViewById(ContactResources.Id.tvAddToNet);
        permissionsView = (TextView) findViewById(ContactResources.Id.tvPermissions);
        addToNetView.setOnClickListener(this);
        permissionsView.setOnClickListener(this);
        findViewById(ContactResources.Id.tvAddToLocal).setOnClickListener(this);
    }

    public void setActionClickListener(View.OnClickListener listener) {
        actionClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the listener runs, so the listener is free to open another
        // dialog or screen. The tapped view is passed on, so the listener can tell the three rows
        // apart.
        dismiss();
        if (actionClickListener != null) {
            actionClickListener.onClick(view);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
        // Any value other than "0", null included, shows the remove label.
        addToNetView.setText("0".equals(type) ? "添加到常用联系人" : "从常用联系人中移除");
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
        permissionsView.setText("1".equals(roleType) ? "开放手机号码查看权限" : "取消手机号码查看权限");
        // For null or any value other than "1" and "2", the row is hidden, though its text is
        // still set to the cancel label.
        permissionsView.setVisibility("1".equals(roleType) || "2".equals(roleType) ? View.VISIBLE : View.GONE);
    }
}
