/*
 * Wraps Gson to turn objects into JSON and back, with toJson, fromJson and parseJson sharing one
 * lazily created Gson. parseJsonToMap instead builds its own Gson, with a custom deserializer that
 * turns a JSON object into a flat HashMap of Java values. The two class-based parsers handle
 * failure differently: fromJson catches only syntax errors, while parseJson also rejects null
 * arguments and catches every Exception, returning null in each case.
 */
package com.landalia.lib_json_kit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.Logger2;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {

    /**
     * Volatile so the double-checked locking in getGson sees a fully built instance; it is also
     * public, so other code can read or replace it.
     */
    public static volatile Gson gson;

    public static String toJson(Object obj) {
        // A null object gives an empty string rather than the JSON text null.
        if (obj == null) return "";
        Gson gson = getGson();
        return gson.toJson(obj);
    }

    public static Gson getGson() {
        // The first check skips the lock once the instance exists; the second check, made under
        // the class lock, stops two threads that both saw null from each creating a Gson.
        if (gson == null) {
            synchronized (GsonUtils.class) {
                if(gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T result = null;
        try {
            Gson gson = getGson();
            result = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HashMap<String, Object> parseJsonToMap(String jsonStr) {
        // A new GsonBuilder and Gson are built on every call, so this type adapter applies only to
        // this one parse.
        HashMap<String, Object> map = new GsonBuilder().registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
        }.getType(), (JsonDeserializer<HashMap>) (json, typeOfT, context) -> {
            HashMap<String, Object> treeMap = new HashMap<>();
            // getAsJsonObject throws IllegalStateException when the top-level value is not a JSON
            // object, and this method does not catch it.
            Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive()) {
                    JsonPrimitive primitive = value.getAsJsonPrimitive();
                    if (primitive.isNumber()) {
                        Number number = primitive.getAsNumber();
                        // Whole values keep an integer type. For example, 3.0 is stored as Integer
                        // 3 and 5000000000 as Long. 2.5 fails the check (2.5 differs from longValue
                        // 2) and is stored as a Double.
                        if (number.doubleValue() == number.longValue()) {
                            // Only values that fit in 32 bits become Integer, so readers of the
                            // map must accept both Integer and Long for whole numbers.
                            if (number.longValue() <= Integer.MAX_VALUE && number.longValue() >= Integer.MIN_VALUE) {
                                treeMap.put(entry.getKey(), number.intValue());
                            } else {
                                treeMap.put(entry.getKey(), number.longValue());
                            }
                        } else {
                            treeMap.put(entry.getKey(), number.doubleValue());
                        }
                    } else if (primitive.isBoolean()) {
                        treeMap.put(entry.getKey(), primitive.getAsBoolean());
                    } else if (primitive.isString()) {
                        String str = primitive.getAsString();
                        treeMap.put(entry.getKey(), str);
                    }
                } else {
                    // When isJsonPrimitive() is false the element is stored as the JsonElement itself, so
                    // callers must handle that type as well as Integer, Long, Double and the other
                    // branch values.
                    treeMap.put(entry.getKey(), value);
                }
            }
            return treeMap;
        }).create().fromJson(jsonStr, new TypeToken<HashMap<String, Object>>() {}.getType());
        return map;
    }



    public static <T> T parseJson(@NonNull String jsonStr, @NonNull Class<T> clazz) {
        // The @NonNull annotations are not enforced at runtime, so nulls are still checked here,
        // logged at debug level and answered with null.
        if (jsonStr == null || clazz == null) {
            Logger2.debug("GsonUtils", "parse(jsonStr, clazz), jsonStr = " + jsonStr + ", clazz = " + clazz);
            return null;
        }
        try {
            Gson gson = getGson();
            return gson.fromJson(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("GsonUtils", "parse(jsonStr, clazz), jsonStr = " + jsonStr + ", clazz = " + clazz, e);
            return null;
        }
    }

}
