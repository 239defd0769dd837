/*
 * Penetrate request that carries one mccmnc string inside a Data object under the data key. One
 * constructor takes a ready Data, and the other wraps a raw string.
 */
package com.landalia.t_saas.bean.penetrate;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class Penetrate4GOperator extends PenetrateBase implements IJsonEntity {
    @SerializedName(value = "data")
    private Data data;

    public Penetrate4GOperator(int type, Data data) {
        super(type);
        this.data = data;
    }

    public Penetrate4GOperator(int type, String mccmnc) {
        super(type);
        // Builds the nested object, so callers only supply the string code.
        this.data = new Data(mccmnc);
    }

    public static class Data implements IJsonEntity {
        @SerializedName(value = "mccmnc")
        String mccmnc;

        public Data(String mccmnc) {
            this.mccmnc = mccmnc;
        }
    }
}
