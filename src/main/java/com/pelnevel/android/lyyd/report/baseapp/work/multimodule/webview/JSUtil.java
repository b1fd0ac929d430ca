/*
 * Moves script-triggered work onto the main thread through one Handler bound to the main Looper.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview;

import android.os.Handler;
import android.os.Looper;

import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.webview.widget.JSRunnable;

public class JSUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Script calls arrive on a WebView thread: the work is posted to the UI thread.
     */
    public static void processJSRunnable(JSRunnable runnable) {
        // Returns at once; the runnables run later on the main thread in the order they were
        // posted.
        MAIN.post(runnable);
    }
}
