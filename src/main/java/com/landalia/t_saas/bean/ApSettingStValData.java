/*
 * Wraps an int under the stVal key, not setVal, with a construction-time timestamp of epoch
 * seconds cast to int.
 */
package com.landalia.t_saas.bean;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class ApSettingStValData implements IJsonEntity {
    @SerializedName("stVal")
    public int value;

    @SerializedName("t")
    public int time;

    public ApSettingStValData(int value) {
        this.time = (int) (System.currentTimeMillis() / 1000L);
        this.value = value;
    }
}
