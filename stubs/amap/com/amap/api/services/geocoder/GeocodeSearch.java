// Stand-in for AMap's geocoding (AMap's servers can't be reached here): the address of a point is that of the nearest
// place of CampusPlaces (its city code); no answer from the school server gives, as a failed AMap search does, a null
// result and CampusPlaces.NO_NETWORK.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.CampusPlaces;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener answerTo = listener;
        CampusPlaces.inBackground(new Runnable() {
            @Override
            public void run() {
                String cityCode = "";
                int rCode = 1000;
                try {
                    double nearest = Double.MAX_VALUE;
                    for (PoiItem place : CampusPlaces.load(context)) {
                        double distance = CampusPlaces.distance(query.point, place.getLatLonPoint());
                        // Places with a null city code are skipped, and an empty place list still
                        // answers 1000 with no city, unlike AMap, which gives the code of the city
                        // the point lies in.
                        if (distance < nearest && place.getCityCode() != null) {
                            nearest = distance;
                            cityCode = place.getCityCode();
                        }
                    }
                } catch (IOException e) {
                    rCode = CampusPlaces.NO_NETWORK;
                }
                final RegeocodeResult result = rCode == 1000 ? new RegeocodeResult(new RegeocodeAddress(cityCode)) : null;
                final int code = rCode;
                CampusPlaces.onMain(new Runnable() {
                    @Override
                    public void run() {
                        answerTo.onRegeocodeSearched(result, code);
                    }
                });
            }
        });
    }
}
