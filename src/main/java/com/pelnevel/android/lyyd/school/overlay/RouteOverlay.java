/*
 * Keeps one route plan's points and draws them on an AMap as a polyline with start and end
 * markers. Subclasses fill the line through addPoints in their constructors. addToMap then draws
 * it, setSelected recolours it and removeFromMap takes all three objects off the map. The points
 * are kept as map LatLng values converted from the search service's LatLonPoint, and getBounds
 * uses them with both ends to frame the route.
 */
package com.pelnevel.android.lyyd.school.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.pelnevel.android.lyyd.school.SchoolResources;

import java.util.ArrayList;
import java.util.List;

/**
 * A route plan on the map: its line, with a marker at the start and at the end.
 */
public abstract class RouteOverlay {
    private final Context context;
    private final AMap aMap;
    private final LatLng start;
    private final LatLng target;
    /**
     * Points are kept in the order they were added, which is the order the polyline joins them.
     */
    private final List<LatLng> line = new ArrayList<>();
    /**
     * Null until addToMap runs; the markers and the polyline are set together.
     */
    private Marker startMarker;
    private Marker endMarker;
    private Polyline polyline;

    protected RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        this.start = new LatLng(start.getLatitude(), start.getLongitude());
        this.target = new LatLng(target.getLatitude(), target.getLongitude());
    }

    protected void addPoints(List<LatLonPoint> points) {
        for (LatLonPoint point : points) {
            line.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
    }

    public void addToMap() {
        // The titles "起点" and "终点" show in the markers' info windows. The line keeps the normal
        // colour until setSelected(true) is called.
        startMarker = aMap.addMarker(new MarkerOptions().position(start).title("起点"));
        endMarker = aMap.addMarker(new MarkerOptions().position(target).title("终点"));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(line)
                .color(context.getResources().getColor(SchoolResources.color.mobile_campus_school_route_normal)));
    }

    public void removeFromMap() {
        // The polyline stands for all three objects, so a second call, or a call before addToMap,
        // does nothing. Nulling the polyline also stops setSelected from recolouring a removed
        // line.
        if (polyline != null) {
            startMarker.remove();
            endMarker.remove();
            polyline.remove();
            polyline = null;
        }
    }

    public void setSelected(boolean selected) {
        // Before addToMap or after removeFromMap, the call has no effect.
        if (polyline != null) {
            polyline.setColor(context.getResources().getColor(selected
                    ? SchoolResources.color.mobile_campus_school_route_selected : SchoolResources.color.mobile_campus_school_route_normal));
        }
    }

    public LatLngBounds getBounds() {
        // Both ends are included, so the bounds cover the markers as well as the line, even when
        // no points were added.
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(target);
        for (LatLng point : line) {
            builder.include(point);
        }
        return builder.build();
    }
}
