/*
 * Builds a RouteOverlay for one riding path by appending each step's polyline in step order, so
 * the line follows the whole ride between the start and end markers.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

/**
 * A ride plan on the map.
 */
public class RideRouteOverlay extends RouteOverlay {

    public RideRouteOverlay(Context context, AMap aMap, RidePath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, start, target);
        for (RideStep step : path.getSteps()) {
            addPoints(step.getPolyline());
        }
    }
}
