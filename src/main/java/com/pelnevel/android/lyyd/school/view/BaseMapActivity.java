/*
 * Runs a map screen. initViews takes the MapView from the subclass and gets its AMap. It then lets
 * the subclass set itself up, and finally turns on my location and forwards each fix to
 * onLocationChanged. Panels of controls swap through switchPanel, which remembers the one showing.
 * Helpers convert between search and map coordinates and turn a plan's index, metres and seconds
 * into display strings.
 */
package com.pelnevel.android.lyyd.school.view;

import android.location.Location;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.school.controller.PanelController;

/**
 * A screen around a map: it takes the map from the layout, lets the subclass set itself up, then follows my location
 * (onLocationChanged). It switches between panels of controls and formats plans.
 */
public abstract class BaseMapActivity extends BaseActivity {
    /**
     * Set in initViews before initializeActivity, so the subclass may use it there and afterwards.
     */
    protected AMap aMap;
    private MapView mapView;
    /**
     * Null until the first switchPanel call.
     */
    private PanelController currentPanel;

    public abstract MapView getMapView();

    public abstract void initializeActivity();

    /**
     * Whether the screen searches places on its map.
     */
    public abstract boolean isSearchEnabled();

    /**
     * Receives each location the map reports once initViews has enabled my location.
     */
    public abstract void onLocationChanged(Location location);

    @Override
    public void initViews() {
        mapView = getMapView();
        aMap = mapView.getMap();
        initializeActivity();
        // Set before enabling location, so any fix reported after enabling reaches
        // onLocationChanged.
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                onLocationChanged(location);
            }
        });
        aMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // mapView is null when the screen ends before initViews has run.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    protected LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    protected LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    protected LatLng createLatLng(String latitude, String longitude) {
        // Throws NumberFormatException on a string that isn't a number, and NullPointerException
        // on null.
        return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
    }

    /**
     * Hides the panel showing and shows the target; until the first switch the layout's own controls show.
     */
    protected void switchPanel(PanelController target) {
        // Switching to the panel already showing neither hides nor re-shows it, so its state stays
        // as it is.
        if (currentPanel == target) {
            return;
        }
        if (currentPanel != null) {
            currentPanel.hide();
        }
        target.show();
        currentPanel = target;
    }

    protected String getPlanTitle(int index) {
        // Index 0 gives "方案1".
        return "方案" + (index + 1);
    }

    protected String formatDistance(int meters) {
        // 999 gives "999米" and 1500 gives "1.5公里"; Locale.US keeps the dot as the decimal mark.
        return meters < 1000 ? meters + "米" : String.format(java.util.Locale.US, "%.1f公里", meters / 1000f);
    }

    protected String formatDuration(int seconds) {
        // Rounds up to whole minutes. 61 s gives 2 minutes, 0 gives "0分钟", and 3700 s gives 62
        // minutes, shown as "1小时2分钟".
        int minutes = (seconds + 59) / 60;
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
