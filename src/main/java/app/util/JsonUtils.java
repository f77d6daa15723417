/*
 * Every parse form goes through fromJson2, the list forms through fromJsonList, and both text
 * forms through toJson2, all sharing one Gson instance.
 */
package app.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * JSON text to models and back with Gson. A text that is empty or does not parse gives null, or an
 * empty list for the list forms.
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson2(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson2(json, type);
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T[]> type) {
        T[] array = fromJson2(json, type);
        // The array is copied into a new ArrayList because Arrays.asList alone is fixed-size, so
        // callers may add to or remove from the result.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> toList(String json, Class<T[]> type) {
        return fromJsonList(json, type);
    }

    public static <T> ArrayList<T> parseList(String json, Class<T[]> type) {
        return fromJsonList(json, type);
    }

    public static <T> ArrayList<T> parseArray(String json, Class<T[]> type) {
        return fromJsonList(json, type);
    }

    public static <T> ArrayList<T> getObjects(String json, Class<T[]> type) {
        return fromJsonList(json, type);
    }

    public static String toJson2(Object object) {
        // A null object comes out as the text null.
        return gson.toJson(object);
    }

    public static String toJsonText(Object object) {
        return toJson2(object);
    }
}
