/*
 * Shows a toast only when both a context and a non-empty message are given; the two-argument form
 * delegates with the short duration, so both forms share one null and empty check.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class YBGToastUtil {

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Nothing is shown without a context or a message.
     */
    public static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
