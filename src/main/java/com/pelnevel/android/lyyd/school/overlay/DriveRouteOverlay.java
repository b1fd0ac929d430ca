/*
 * Builds a RouteOverlay for one driving path by joining every step's polyline, in step order, into
 * one line drawn between the start and target markers.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * A driving plan on the map (the points passed by are part of its steps).
 */
public class DriveRouteOverlay extends RouteOverlay {

    public DriveRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint target, List<LatLonPoint> throughPoints) {
        super(context, aMap, start, target);
        // Each step's points are appended after the previous step's points, so the line keeps the
        // order of the steps.
        for (DriveStep step : path.getSteps()) {
            addPoints(step.getPolyline());
        }
    }
}
