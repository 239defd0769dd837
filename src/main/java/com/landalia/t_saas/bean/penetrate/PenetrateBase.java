/*
 * Common base of the penetrate messages here. It holds the int type, serialized under the type
 * key, sets it in the constructor and exposes it only through a getter.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class PenetrateBase implements IJsonEntity {
    @SerializedName(value = "type")
    private int type;

    public PenetrateBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
