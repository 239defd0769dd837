package com.ubixnow.core.bean;

import java.util.HashMap;

/** Ubix ad SDK stand-in: a loaded ad's information (the stand-in loads none). */
public class UMNAdInfo {
    private HashMap<String, String> extraMap;

    public HashMap<String, String> getExtraMap() {
        return extraMap;
    }
}
