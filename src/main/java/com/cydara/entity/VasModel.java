/*
 * Carries the value-added service state of one device as public fields. Gson's @SerializedName
 * maps each field from a JSON key. When a key is absent, the primitive fields keep 0 or false. The
 * int constants give names to the flag values, and toString dumps every field.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class VasModel implements IJsonEntity{
    //是否支持云存
    @SerializedName("support")
    public int support;

    //接入方式
    @SerializedName("accessWay")
    public int accessWay;

    //过期时间
    @SerializedName("vssExpireTime")
    public long vssExpireTime;

    //是否可续费（0=不可续费;1=可以续费）
    @SerializedName("vssRenew")
    public int vssRenew;

    /**
     * cornerUrl is the only reference-typed field, so it alone stays null when its key is missing.
     * The type key is mapped to vasType, and the permanet key is mapped to permanent, so those
     * annotations must keep the key spellings or the values will not be read.
     */
    @SerializedName("cornerUrl")
    public String cornerUrl;

    /**
     * 云存类型
     */
    @SerializedName("type")
    public int vasType;

    /**
     * 云存天数
     */
    @SerializedName("storageDuration")
    public int storageDuration;

    /**
     * 永久授权
     * true：永久授权
     * false：时间授权，具体看 vssExpireTime 值
     */
    @SerializedName("permanet")
    public boolean permanent;

    //是否隐藏详情（false：显示，true：隐藏）
    @SerializedName("hide")
    public boolean hide;

    /**
     * Compare these with vssRenew, which uses 1 for renewable and 0 for not renewable.
     */
    public static final int VAS_RENEW = 1;
    public static final int VAS_NOT_RENEW = 0;

    public static final int VAS_SUPPORT_REGION = 1;
    public static final int VAS_UNSUPPORT_REGION = 0;

    public static final int G_SUPPORT_T_VAS = 1;
    public static final int G_UNSUPPORT_T_VAS = 0;

    @Override
    public String toString() {
        return "VasModel{" +
                "support=" + support +
                ", accessWay=" + accessWay +
                ", vssExpireTime=" + vssExpireTime +
                ", vssRenew=" + vssRenew +
                ", cornerUrl='" + cornerUrl + '\'' +
                ", vasType=" + vasType +
                ", storageDuration=" + storageDuration +
                ", permanent=" + permanent +
                ", hide=" + hide +
                '}';
    }
}
