// Stand-in for the AMap location SDK (device location and AMap's servers can't be had here): only the members the app calls.
package com.amap.api.location;

public class AMapLocationClient {
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
