/*
 * Turns an object's public fields into a name-to-string map with reflection, for use as request
 * parameters.
 */
package com.norvaza.speech.craft.http;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ConvertArgs {

    /**
     * 将对象的非空公共字段转换为参数表
     */
    public static HashMap getHash(Object object) {
        HashMap<String, String> result = new HashMap<String, String>();
        // getFields returns only public fields, including inherited ones, so private or protected
        // fields never appear in the map.
        Field[] fields = object.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                // Skips null values and values whose toString is empty. For example, name="" is
                // left out, while age=0 is stored as "0".
                if (fields[i].get(object) != null && !TextUtils.isEmpty(fields[i].get(object).toString()))
                    result.put(fields[i].getName(), fields[i].get(object).toString());
            } catch (IllegalAccessException e) {
                // A failed read skips only that field, and the loop continues.
                e.printStackTrace();
            }
        }
        return result;
    }
}
