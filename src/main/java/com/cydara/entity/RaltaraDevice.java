/*
 * Gson fills each public field from the JSON key named in its SerializedName annotation. toString
 * prints every field, including secretKey.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class RaltaraDevice implements IJsonEntity {

    @SerializedName("permission")
    public String permission;

    @SerializedName("modifyTime")
    public long modifyTime;

    @SerializedName("secretKey")
    public String secretKey;

    /**
     * Int flag. The class defines 0 as cloud unsupported and 1 as cloud supported.
     */
    @SerializedName("devConfig")
    public int devConfig;

    /**
     * 设备不支持云
     */
    public static final int TYPE_UN_SUPPORT_V_SAAS_CLOUD = 0;
    /**
     * 支持云
     */
    public static final int TYPE_SUPPORT_V_SAAS_CLOUD = 1;


    @Override
    public String toString() {
        return "RaltaraDevice{" +
                "permission='" + permission + '\'' +
                ", modifyTime=" + modifyTime +
                ", secretKey='" + secretKey + '\'' +
                ", devConfig=" + devConfig +
                '}';
    }
}
