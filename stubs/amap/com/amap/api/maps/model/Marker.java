// Stand-in for AMap's marker (no renderer here): its place, texts and whether its info window shows.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Only sets the flag that isInfoWindowShown reads; unlike AMap, no info window is drawn.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
