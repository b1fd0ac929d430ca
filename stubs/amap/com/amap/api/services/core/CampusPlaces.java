// Stand-in helper of the AMap search stand-ins (no AMap class): AMap's servers can't be reached here, so place search
// and reverse geocoding answer from the campus points of the school's own map data, the reply of the school server's
// school/getMapData at the base URL that the app's setting names (system property campus.server, else preference
// "server" in "settings"): each campus (AREA: AREA_NAME, LAT, LAN, PIC, CITYCODE) and spot (BUBBLE: BUBBLE_NAME,
// LAT, LAN, in campus AREA_NAME) is a place. Searches run off the main thread; answers come on the main looper.
package com.amap.api.services.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CampusPlaces {
    /** AMap's error code for a search that got no answer from the network. */
    public static final int NO_NETWORK = 1804;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static List<PoiItem> load(Context context) throws IOException {
        String base = System.getProperty("campus.server",
                context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("server", ""));
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/api/v1/school/getMapData").openConnection();
        connection.setRequestMethod("POST");
        JsonObject reply;
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            reply = new JsonParser().parse(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
        if (!"0".equals(reply.get("code").getAsString())) {
            throw new IOException(reply.get("msg").getAsString());
        }
        JsonObject data = reply.getAsJsonObject("data");
        List<PoiItem> places = new ArrayList<>();
        Map<String, String> cityCodes = new HashMap<>();
        for (JsonElement element : data.getAsJsonArray("AREA")) {
            JsonObject area = element.getAsJsonObject();
            String cityCode = text(area, "CITYCODE");
            cityCodes.put(text(area, "AREA_NAME"), cityCode);
            places.add(new PoiItem(text(area, "AREA_NAME"), point(area), cityCode, text(area, "PIC")));
        }
        for (JsonElement element : data.getAsJsonArray("BUBBLE")) {
            JsonObject bubble = element.getAsJsonObject();
            places.add(new PoiItem(text(bubble, "BUBBLE_NAME"), point(bubble), cityCodes.get(text(bubble, "AREA_NAME")), null));
        }
        return places;
    }

    /** Metres between two points (haversine, as AMapUtils). */
    public static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude()), lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    public static void inBackground(Runnable work) {
        new Thread(work).start();
    }

    public static void onMain(Runnable answer) {
        MAIN.post(answer);
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private static LatLonPoint point(JsonObject row) {
        return new LatLonPoint(row.get("LAT").getAsDouble(), row.get("LAN").getAsDouble());
    }
}
