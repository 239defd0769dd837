/*
 * Parses JSON into the given class with one lazily created shared Gson, returning null instead of
 * throwing on malformed JSON.
 */
package com.landalia.p2p.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {

  public static Gson gson;

  public static <T> T fromJson(String json, Class<T> clazz) {
    if (null == gson) {
      gson = new Gson();

    }
    try {
      return gson.fromJson(json, clazz);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return null;
  }
}
