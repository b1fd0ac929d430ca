/*
 * Opens a route between two named points in the AMap app through its route plan URI. It falls back
 * to AMap's web navigation page when no installed app handles that URI. Both URIs are built with
 * Locale.US so coordinates use a dot, and the names are URI-encoded so spaces or & don't split the
 * query.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Hands a route to a navigation app: the AMap app's route plan when it is installed, else AMap's web navigation page.
 * travelMode: 0 drive, 2 walk, 3 ride.
 */
public class RouteNavigator {

    public static void navigate(Context context, String startName, String endName, double startLat, double startLng,
                                double endLat, double endLng, int travelMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                "amapuri://route/plan/?slat=%f&slon=%f&sname=%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=%d",
                startLat, startLng, Uri.encode(startName), endLat, endLng, Uri.encode(endName), travelMode)));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Only 0 and 3 map to car and ride; 2 and any other value become walk.
            String mode = travelMode == 0 ? "car" : travelMode == 3 ? "ride" : "walk";
            // The web page takes longitude first, so each pair is swapped compared with the app
            // URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US,
                    "https://uri.amap.com/navigation?from=%f,%f,%s&to=%f,%f,%s&mode=%s",
                    startLng, startLat, Uri.encode(startName), endLng, endLat, Uri.encode(endName), mode)));
        }
        // Lets the call work when context is not an activity, since such a context can only start
        // an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
