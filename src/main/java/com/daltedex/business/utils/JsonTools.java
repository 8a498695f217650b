/*
 * Converts objects to and from JSON through one shared Gson instance with default settings.
 */
package com.daltedex.business.utils;

import com.google.gson.Gson;

public class JsonTools {

    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return sGson.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return sGson.toJson(o);
    }
}
