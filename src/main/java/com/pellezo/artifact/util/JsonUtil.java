/*
 * Parses JSON text with one shared Gson and one shared JsonParser: parseArray returns a JsonArray,
 * parseBean maps the text to a single object, and parseList maps each element of a top-level array
 * to the given class.
 */
package com.pellezo.artifact.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析json的简单封装
 */
public class JsonUtil {

    private static final Gson gson = new Gson();
    private static final JsonParser jsonParser = new JsonParser();

    public static JsonArray parseArray(String jsonStr) {
        JsonArray array = null;
        try {
            // Text that is not an array makes getAsJsonArray throw; the exception is logged and
            // null is returned.
            JsonElement element = jsonParser.parse(jsonStr);
            array = element.getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * An empty or invalid body gives null, as a server's error page does.
     */
    public static <T> T parseBean(String jsonStr, Class<T> tClass) {
        try {
            return gson.fromJson(jsonStr, tClass);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> parseList(String jsonStr, Class<T> tClass) {
        List<T> result = new ArrayList<>();
        try {
            JsonArray array = parseArray(jsonStr);
            // A null array from parseArray throws NullPointerException here, which the catch below
            // absorbs, so bad input gives an empty list; elements converted before a failure stay
            // in it.
            for (JsonElement element : array) {
                result.add(gson.fromJson(element, tClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
