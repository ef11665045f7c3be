/*
 * Converts between objects and JSON with one shared Gson instance: an object to a JSON string, a
 * JSON object to a bean, and a JSON array to a list of beans. Both parsing paths return null for
 * null or empty input.
 */
package com.norvaza.common.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {

    /**
     * One Gson instance is reused for every call, since Gson instances are thread-safe.
     */
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 空字符串或 null 返回 null
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    /**
     * 空字符串或无法解析时返回 null
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            // Each element is converted with the given class because the generic List<T> type is
            // not available at runtime. Input that is not a JSON array throws and ends in the null
            // return below.
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
