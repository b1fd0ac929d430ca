/*
 * Opens the dialer or the SMS composer for a number through one helper that adds the new-task
 * flag, and copies text to the clipboard.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialer, SMS and clipboard for a phone number.
 */
public class MessageUtil {

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user still presses call, so no call permission
        // is needed.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendSms(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "phone", whatever the text is.
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", text));
    }

    private static void start(Context context, Intent intent) {
        // Lets the call work when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
