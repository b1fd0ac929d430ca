// Stand-in for AMap's line on the map (no renderer here): its points and colour.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public int getColor() {
        return options.color;
    }

    public void setColor(int color) {
        options.color = color;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
