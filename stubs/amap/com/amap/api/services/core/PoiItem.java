// Stand-in for AMap's place: a campus or spot of the school's map data (see CampusPlaces).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String cityCode;
    private final List<Photo> photos = new ArrayList<>();

    PoiItem(String title, LatLonPoint point, String cityCode, String photoUrl) {
        this.title = title;
        this.point = point;
        this.cityCode = cityCode;
        // This stub gives a place at most one photo, and none when the address is null or empty,
        // while an AMap place may list several.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            photos.add(new Photo(title, photoUrl));
        }
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<Photo> getPhotos() {
        return photos;
    }
}
