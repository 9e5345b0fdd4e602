package com.minoto.news.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON (de)serialisation with one shared Gson. Parse errors are thrown to the caller.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseGson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static <T> T parseGson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * A JSON array into a mutable list of elementClass; null or empty input gives null.
     */
    public static <T> List<T> fromJsonToList(String json, Class<T> elementClass) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, elementClass).getType());
    }

    public static String listToJson(List<?> list) {
        return gson.toJson(list);
    }
}
