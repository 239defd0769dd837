/*
 * Penetrate message whose data object holds one int mode; NET_MODE and AP_MODE name the values 0
 * and 1.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateNetMode extends PenetrateBase implements IJsonEntity {
    public static final int NET_MODE = 0;
    public static final int AP_MODE = 1;
    @SerializedName(value = "data")
    public Data data = new Data();


    public PenetrateNetMode(int type) {
        super(type);
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "mode")
        public int mode;

    }

}
