/*
 * Wraps one shared Gson instance for turning objects into JSON text and back.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON through Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The members of a JSON object; an empty map for any other text. */
    public static Map<String, Object> toMap(String json) {
        try {
            // Malformed text makes parseString throw, and arrays or primitives make
            // getAsJsonObject throw. Both are RuntimeExceptions, caught below.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // With Object as the value type, Gson reads numbers as Double, so {"n":1} gives the
            // value 1.0.
            return GSON.fromJson(object, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return new HashMap<>();
        }
    }
}
