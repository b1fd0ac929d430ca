/*
 * Shows a short toast and falls back to the Application stored by init when no context is given.
 */
package com.pelnevel.android.lyyd.contact.widget;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the person detail screen.
 */
public class ToastHelper {
    private static Application application;

    public static void init(Application app, boolean debug) {
        application = app;
    }

    public static void show(Context context, String msg) {
        // When context is null, init must already have run.
        Toast.makeText(context != null ? context : application, msg, Toast.LENGTH_SHORT).show();
    }
}
