/*
 * Forwards every broadcast it receives to one settable listener; registering it, and choosing
 * which actions it gets, is left to the caller.
 */
package com.pelnevel.android.report.mobile_campus.commond.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the local refresh broadcast that a push sends and hands it to the listener.
 */
public class JPushRefreshReceiver extends BroadcastReceiver {
    private RefreshListener refreshListener;

    public interface RefreshListener {
        void onRefresh(Context context, Intent intent);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set, or after it has been replaced with
        // null, are dropped.
        if (refreshListener != null) {
            refreshListener.onRefresh(context, intent);
        }
    }
}
