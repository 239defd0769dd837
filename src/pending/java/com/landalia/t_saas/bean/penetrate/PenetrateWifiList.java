package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import json.JsonName;

public class PenetrateWifiList extends PenetrateBase implements IJsonEntity {
    @JsonName(value = "data")
    private String data;

    /**
     * data is a raw string placed under "data" as given, not a structured object.
     */
    public PenetrateWifiList(int type, String data) {
        super(type);
        this.data = data;
    }
}
