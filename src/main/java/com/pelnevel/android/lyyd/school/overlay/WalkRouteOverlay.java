/*
 * Builds a RouteOverlay for one walking path by appending each step's polyline in step order, so
 * the line follows the whole walk between the start and end markers.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

/**
 * A walk plan on the map.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        super(context, aMap, start, target);
        for (WalkStep step : path.getSteps()) {
            addPoints(step.getPolyline());
        }
    }
}
