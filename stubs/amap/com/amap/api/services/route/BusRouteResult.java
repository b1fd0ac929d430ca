// Stand-in for AMap's bus route answer: only its type is named (the app asks no bus routes).
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    BusRouteResult() {
        super(null, null);
    }
}
