/*
 * Relays a started intent to WeekCourseWidgetProvider as an explicit broadcast, then stops itself.
 */
package com.pelnevel.android.lyyd.timetable.widget.desk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the widget's arrow clicks back to WeekCourseWidgetProvider, with their action and extras.
 */
public class DeskWidgetLaunchService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one with no action sends nothing, but the service still stops.
        if (intent != null && intent.getAction() != null) {
            // The copy keeps the action, data and extras and only gains an explicit target class.
            sendBroadcast(new Intent(intent).setClass(this, WeekCourseWidgetProvider.class));
        }
        // stopSelf(startId) stops only if no later start has arrived; START_NOT_STICKY means the
        // system does not restart a killed service with a null intent.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
