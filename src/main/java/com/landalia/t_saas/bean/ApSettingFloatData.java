/*
 * Wraps a float setVal with a timestamp taken at construction as whole seconds since the epoch,
 * truncated by integer division and cast to int.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ApSettingFloatData implements IJsonEntity {
    @SerializedName("setVal")
    public float value;
    @SerializedName("t")
    public int time;

    public ApSettingFloatData(float value) {
        this.time = (int) (System.currentTimeMillis() / 1000L);
        this.value = value;
    }
}
