/*
 * Penetrate message whose data key holds a plain string, not a nested object, supplied at
 * construction.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateWifiList extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    private String data;

    public PenetrateWifiList(int type, String data) {
        super(type);
        this.data = data;
    }
}
