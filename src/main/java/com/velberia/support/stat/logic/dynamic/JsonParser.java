package com.velberia.support.stat.logic.dynamic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills a new instance of a plain class from a JSON object, field by field by name (String,
 * numbers, booleans and sets of strings).
 */
public class JsonParser {

    /**
     * Only public fields are filled, inherited ones included. Keys absent from the JSON leave the
     * constructor's value. The type needs a no-argument constructor, and any failure gives null.
     */
    public static Object parseObject(JSONObject json, Class<?> type) {
        if (json == null) {
            return null;
        }
        try {
            Object bean = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                // Static fields are never written, even when the JSON has their name.
                if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                    continue;
                }
                String name = field.getName();
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(bean, json.optString(name));
                } else if (fieldType == int.class) {
                    field.setInt(bean, json.optInt(name));
                } else if (fieldType == long.class) {
                    field.setLong(bean, json.optLong(name));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(bean, json.optBoolean(name));
                } else if (fieldType == double.class) {
                    field.setDouble(bean, json.optDouble(name));
                } else if (fieldType == Set.class) {
                    JSONArray array = json.optJSONArray(name);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        set.add(array.optString(i));
                    }
                    field.set(bean, set);
                }
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Malformed JSON text gives null, the same as a failed fill.
     */
    public static Object parseObject(String json, Class<?> type) {
        try {
            return parseObject(new JSONObject(json), type);
        } catch (Exception e) {
            return null;
        }
    }
}
