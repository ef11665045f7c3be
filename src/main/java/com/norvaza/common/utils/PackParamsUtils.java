/*
 * Builds a String-to-String map from an object's public fields (getFields, so inherited and static
 * public fields count too), keyed by field name and holding each value's toString().
 */
package com.norvaza.common.utils;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class PackParamsUtils {
    public static HashMap getHash(Object tempObject) {
        HashMap<String, String> hashMap = new HashMap<>();
        Field[] fields = tempObject.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                // Null values, and values whose toString() is empty, are left out; an access
                // failure on one field is printed and that field is skipped.
                if (fields[i].get(tempObject) != null && !TextUtils.isEmpty(fields[i].get(tempObject).toString())) {
                    hashMap.put(fields[i].getName(), fields[i].get(tempObject).toString());
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return hashMap;
    }
}
