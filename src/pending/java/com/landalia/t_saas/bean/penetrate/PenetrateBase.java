package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import json.JsonName;

/**
 * type is fixed at construction; subclasses add their payload under "data".
 */
public class PenetrateBase implements IJsonEntity {
    @JsonName(value = "type")
    private int type;

    public PenetrateBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
