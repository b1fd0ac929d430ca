// Stand-in for AMap's route planning (AMap's servers can't be reached here): a path from the start to the end along
// the great circle, with its real length and the time at a walking (1.2 m/s), riding (4 m/s) or driving (10 m/s)
// pace; a driving query of several choices (mode 10 and up) adds a second path that turns once, at the corner of the
// start's latitude and the end's longitude. Answers (rCode 1000) come on the main looper.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.CampusPlaces;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // This stub drops the waypoints, avoided areas and avoided road, so its paths never
            // pass through or steer round them as AMap's do.
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ends = query.fromAndTo;
        final List<WalkPath> paths = new ArrayList<>();
        List<LatLonPoint> line = Arrays.asList(ends.from, ends.to);
        // The time is the length over a fixed 1.2 m/s, cut to whole seconds (600 m gives 500 s),
        // not AMap's estimate along the real roads.
        paths.add(new WalkPath(length(line), (long) (length(line) / 1.2f), line));
        final OnRouteSearchListener answerTo = listener;
        CampusPlaces.onMain(new Runnable() {
            @Override
            public void run() {
                answerTo.onWalkRouteSearched(new WalkRouteResult(ends.from, ends.to, paths), 1000);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final FromAndTo ends = query.fromAndTo;
        final List<RidePath> paths = new ArrayList<>();
        List<LatLonPoint> line = Arrays.asList(ends.from, ends.to);
        paths.add(new RidePath(length(line), (long) (length(line) / 4f), line));
        final OnRouteSearchListener answerTo = listener;
        CampusPlaces.onMain(new Runnable() {
            @Override
            public void run() {
                answerTo.onRideRouteSearched(new RideRouteResult(ends.from, ends.to, paths), 1000);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ends = query.fromAndTo;
        final List<DrivePath> paths = new ArrayList<>();
        List<LatLonPoint> line = Arrays.asList(ends.from, ends.to);
        paths.add(new DrivePath(length(line), (long) (length(line) / 10f), line));
        // Below 10, this stub ignores the strategy the mode names, such as avoiding tolls or jams,
        // and returns only the straight path; from 10 up, AMap may plan several routes, while this
        // stub always returns the fixed two.
        if (query.mode >= 10) {
            LatLonPoint corner = new LatLonPoint(ends.from.getLatitude(), ends.to.getLongitude());
            List<LatLonPoint> turning = Arrays.asList(ends.from, corner, ends.to);
            paths.add(new DrivePath(length(turning), (long) (length(turning) / 10f), turning));
        }
        final OnRouteSearchListener answerTo = listener;
        CampusPlaces.onMain(new Runnable() {
            @Override
            public void run() {
                answerTo.onDriveRouteSearched(new DriveRouteResult(ends.from, ends.to, paths), 1000);
            }
        });
    }

    private static float length(List<LatLonPoint> line) {
        double metres = 0;
        for (int i = 1; i < line.size(); i++) {
            metres += CampusPlaces.distance(line.get(i - 1), line.get(i));
        }
        return (float) metres;
    }
}
