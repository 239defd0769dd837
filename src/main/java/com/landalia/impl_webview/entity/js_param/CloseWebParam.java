/*
 * Holds one int, clickType, which Gson reads and writes under that same key; the constructor sets
 * it.
 */
package com.landalia.impl_webview.entity.js_param;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class CloseWebParam implements IJsonEntity {

    @SerializedName("clickType")
    public int clickType;

    public CloseWebParam(int clickType) {
        this.clickType = clickType;
    }
}
