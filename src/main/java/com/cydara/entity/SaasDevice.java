/*
 * Device entry whose three public fields Gson fills from the JSON keys useTo, permission and sn.
 * toString prints permission only.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class SaasDevice implements IJsonEntity {
    @SerializedName("useTo")
    public String useTo;

    @SerializedName("permission")
    public String permission;

    @SerializedName("sn")
    public String sn;

    @Override
    public String toString() {
        return "SaasDevice{" +
                "permission='" + permission + '\'' +
                '}';
    }

}
