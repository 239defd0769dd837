package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import m6.c_2;

/**
 * Number fields hold 0 until assigned, which is the same value as TYPE_UN_SUPPORT_V_SAAS_CLOUD.
 */
public class RaltaraDevice implements IJsonEntity {

    @c_2("permission")
    public String permission;

    @c_2("modifyTime")
    public long modifyTime;

    @c_2("secretKey")
    public String secretKey;

    @c_2("devConfig")
    public int devConfig;

    /**
     * 设备不支持云
     */
    public static final int TYPE_UN_SUPPORT_V_SAAS_CLOUD = 0;
    /**
     * 支持云
     */
    public static final int TYPE_SUPPORT_V_SAAS_CLOUD = 1;


    /**
     * Prints secretKey along with the other fields.
     */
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
