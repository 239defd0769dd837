/*
 * Wraps an int setVal with a timestamp set at construction to whole epoch seconds, kept as a long
 * without any cast.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ApSettingSetValData implements IJsonEntity {
    @SerializedName("setVal")
    public int value;
    @SerializedName("t")
    public long time;

    public ApSettingSetValData(int value) {
        this.time = System.currentTimeMillis() / 1000L;
        this.value = value;
    }
}
