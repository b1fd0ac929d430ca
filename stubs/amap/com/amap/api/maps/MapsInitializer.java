// Stand-in for the AMap map SDK (renderer and servers can't run here): only the members the app calls.
package com.amap.api.maps;

public class MapsInitializer {
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
