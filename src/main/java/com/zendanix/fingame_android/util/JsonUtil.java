/*
 * Gson-based conversions between JSON text and objects, with a new Gson built on every call.
 */
package com.zendanix.fingame_android.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /**
     * A null value returns null.
     */
    public static <T> T fromJson(String value, Class<T> clazz) {
        //Gson转换JSON数据
        if (value != null) {
            Gson gson = new Gson();
            return gson.fromJson(value, clazz);
        }

        return null;
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    public static <T> List<T> fromJsonArray(String jsonArray, Class<T> clazz) throws Exception {
        List<T> lst = new ArrayList<T>();
        // getAsJsonArray throws if the text is not a JSON array. An empty array "[]" gives an
        // empty list. Each element is converted to clazz on its own.
        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
        for (final JsonElement elem : array) {
            lst.add(new Gson().fromJson(elem, clazz));
        }
        return lst;
    }
}
