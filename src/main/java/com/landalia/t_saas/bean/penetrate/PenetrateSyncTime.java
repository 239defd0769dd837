/*
 * Penetrate message whose data object is created at construction and holds one time string under
 * the time key; with no setter, callers fill data.time directly.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateSyncTime extends PenetrateBase implements IJsonEntity {

    @SerializedName(value = "data")
    public Data data = new Data();

    public PenetrateSyncTime(int type) {
        super(type);
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "time")
        public String time;

    }
}
