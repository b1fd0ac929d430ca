// Stand-in for AMap's place search (AMap's servers can't be reached here): the places of CampusPlaces whose title
// holds the keyword, inside the search bound, nearest first, one page of the query at a time (rCode 1000; no answer
// from the school server gives a null result and CampusPlaces.NO_NETWORK).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.CampusPlaces;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            // This stub drops the category and city, so every place can match whatever its type or
            // city, while AMap filters by both.
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final String keyword = query.keyword;
        final int from = (query.pageNum - 1) * query.pageSize, size = query.pageSize;
        final SearchBound searchBound = bound;
        final OnPoiSearchListener answerTo = listener;
        CampusPlaces.inBackground(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                try {
                    final ArrayList<PoiItem> found = new ArrayList<>();
                    for (PoiItem place : CampusPlaces.load(context)) {
                        if (place.getTitle().contains(keyword) && (searchBound == null
                                || CampusPlaces.distance(searchBound.center, place.getLatLonPoint()) <= searchBound.radius)) {
                            found.add(place);
                        }
                    }
                    if (searchBound != null) {
                        Collections.sort(found, new Comparator<PoiItem>() {
                            @Override
                            public int compare(PoiItem a, PoiItem b) {
                                return Double.compare(CampusPlaces.distance(searchBound.center, a.getLatLonPoint()),
                                        CampusPlaces.distance(searchBound.center, b.getLatLonPoint()));
                            }
                        });
                    }
                    List<PoiItem> page = found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()));
                    result = new PoiResult(new ArrayList<>(page));
                } catch (IOException e) {
                    result = null;
                }
                final PoiResult answer = result;
                CampusPlaces.onMain(new Runnable() {
                    @Override
                    public void run() {
                        answerTo.onPoiSearched(answer, answer == null ? CampusPlaces.NO_NETWORK : 1000);
                    }
                });
            }
        });
    }
}
