/*
 * Fetches the campus map data from the school server and runs AMap searches. One is a paged
 * keyword search for places in a circle around a point; the other is a reverse geocode of one
 * point. getMapData stores the callback and returns this, so callers chain
 * getMapData(callback).execute(). searchPoi starts a search and keeps its query and searcher;
 * loadPage reuses them, so it pages the latest search and does nothing before the first one.
 * Results of both searches arrive later through the listeners passed in.
 */
package com.pelnevel.android.lyyd.school.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.BaseServerConfig;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.ServerType;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.DataRequest;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.RequestFactory;
import com.pelnevel.android.lyyd.school.entity.Data;

/**
 * The campus map's data from the school server, and the map searches: places around a campus page by page, and the
 * city of a point.
 */
public class SchoolMapSearchPimpl extends BaseApi {
    /**
     * Places per page, so page 3 covers results 21 to 30.
     */
    private static final int PAGE_SIZE = 10;
    private static final int SEARCH_RADIUS = 3000;

    private final Context context;
    /**
     * Names the school service with the key "api" and the name "school"; execute builds the map
     * data URL from this config.
     */
    private final BaseServerConfig config = new BaseServerConfig() {
        @Override
        public String getServerType() {
            return NetConstants.SERVER_TYPE;
        }

        @Override
        public String getServiceKey() {
            return "api";
        }

        @Override
        public String getServiceName() {
            return "school";
        }
    };
    private DataRequest<Data> mapDataCallback;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    public SchoolMapSearchPimpl(Context context) {
        this.context = context;
    }

    public SchoolMapSearchPimpl getMapData(DataRequest<Data> callback) {
        mapDataCallback = callback;
        return this;
    }

    public void execute() {
        // mapDataCallback gets the parsed Data. It is whatever getMapData stored last, so
        // getMapData must be called first.
        sendRequest(RequestFactory.create(config.getUrl(ServerType.SCHOOL, "getMapData")), mapDataCallback);
    }

    /**
     * Page 1 of the places named like the keyword around the centre; loadPage turns the pages of this search.
     */
    public void searchPoi(String keyword, String cityCode, LatLng center, PoiSearch.OnPoiSearchListener listener) {
        // The second argument is the category, left empty; cityCode is the city.
        query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        poiSearch = new PoiSearch(context, query);
        // Limits results to a circle of SEARCH_RADIUS around the centre.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), SEARCH_RADIUS));
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    public void loadPage(int pageIndex) {
        if (poiSearch == null) {
            return;
        }
        // Pages are numbered from 1, as searchPoi starts, so loadPage(2) asks for the next ten
        // places.
        query.setPageNum(pageIndex);
        // The query is set again so the searcher sends the changed page number. Results go to the
        // listener set in searchPoi.
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    /**
     * The address of the point; nothing is asked before the point is known.
     */
    public void reverseGeocode(LatLng point, GeocodeSearch.OnGeocodeSearchListener listener) {
        if (point == null) {
            return;
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(listener);
        // 200 is the query's radius, and GeocodeSearch.AMAP marks the point as AMap coordinates.
        // Each call makes its own searcher, so replies to overlapping calls go to their own
        // listeners.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 200, GeocodeSearch.AMAP));
    }
}
