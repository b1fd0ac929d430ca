/*
 * Owns what the screens draw on the AMap: markers, route overlays and camera moves. It remembers
 * markers added without a snippet, the searched places, so clearPoiMarkers removes just those. It
 * keeps route overlays in the order they were added, so selectRoute's index counts in that order.
 * clearMap drops both kinds.
 */
package com.pelnevel.android.lyyd.school.widget;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws on the map: markers, the marker of a searched place (one without a snippet), route plans, and the camera.
 */
public class MapOverlayHelper {
    private static final float CAMPUS_ZOOM = 16;
    private static final float PLACE_ZOOM = 18;

    private final AMap aMap;
    /**
     * Holds only snippet-less markers. Markers with a snippet are not tracked here, so this class
     * never removes them.
     */
    private final List<Marker> poiMarkers = new ArrayList<>();
    private final List<RouteOverlay> routes = new ArrayList<>();

    public MapOverlayHelper(AMap aMap, Context context) {
        this.aMap = aMap;
    }

    /**
     * The map draws no pictures here, so imagePath is not shown.
     */
    public Marker addMarker(String title, String snippet, LatLng position, String imagePath) {
        Marker marker = aMap.addMarker(new MarkerOptions().position(position).title(title).snippet(snippet));
        // A null snippet marks a searched place, so the marker is tracked for clearPoiMarkers.
        if (snippet == null) {
            poiMarkers.add(marker);
        }
        return marker;
    }

    /**
     * Moves to the marker, at a campus's or a place's zoom, and opens its info window.
     */
    public void showMarker(Marker marker, boolean campus) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), campus ? CAMPUS_ZOOM : PLACE_ZOOM));
        marker.showInfoWindow();
    }

    public void moveCamera(LatLng position) {
        if (position != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(position));
        }
    }

    public void clearPoiMarkers() {
        for (Marker marker : poiMarkers) {
            marker.remove();
        }
        // The list is emptied after removing, so a later clear does not remove the same markers
        // twice.
        poiMarkers.clear();
    }

    public void clearMap() {
        clearPoiMarkers();
        clearRoutes();
    }

    public void clearRoutes() {
        for (RouteOverlay route : routes) {
            route.removeFromMap();
        }
        routes.clear();
    }

    public void addRoute(RouteOverlay route) {
        // The route is drawn before it is tracked, so its index in routes is its position among
        // the added routes.
        route.addToMap();
        routes.add(route);
    }

    /**
     * Highlights the route at index among those on the map.
     */
    public void selectRoute(int index) {
        for (int i = 0; i < routes.size(); i++) {
            // An index outside 0 to size-1, such as -1, leaves every route in the normal colour.
            routes.get(i).setSelected(i == index);
        }
    }

    /**
     * Frames the route between the header and the footer that cover the map.
     */
    public void zoomToRoute(int topPadding, int bottomPadding, RouteOverlay route) {
        // There is no side padding; the top and bottom paddings keep the route clear of the header
        // and footer.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(route.getBounds(), 0, 0, topPadding, bottomPadding));
    }
}
