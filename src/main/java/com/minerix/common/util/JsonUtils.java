/*
 * Converts objects to and from JSON with a new Gson per call, and tests for a top-level key.
 */
package com.minerix.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * @return null when the json does not parse
     */
    public static <T> T fromJson(String json, Class<T> tClass) {
        try {
            return new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean hasKey(String json, String key) {
        // Throws if the text is not valid JSON or not an object; only top-level keys count.
        return new JsonParser().parse(json).getAsJsonObject().has(key);
    }
}
