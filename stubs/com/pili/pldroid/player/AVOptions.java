package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Pili player SDK (no Maven artifact): the options a player is opened with. */
public class AVOptions {
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
