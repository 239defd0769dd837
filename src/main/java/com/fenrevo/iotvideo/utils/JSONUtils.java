/*
 * Parses JSON text into an instance of the given class with one lazily created Gson shared across
 * calls, returning null when the text is malformed.
 */
package com.fenrevo.iotvideo.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JSONUtils {

    private static Gson mGson;

    public static <T> T JsonToEntity(String json, Class<T> clazz) {
        if (mGson == null) {
            mGson = new Gson();
        }

        try {
            return mGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }
}
