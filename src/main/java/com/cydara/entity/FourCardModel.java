/*
 * JSON entity for a device's card service: a support flag, purchase and corner URLs, a factory id,
 * an expiry time, a renew flag, the remaining flow and a permanent flag. Constants name the
 * support and renew values 0 and 1.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import com.google.gson.annotations.SerializedName;

public class FourCardModel implements IJsonEntity {
    public static final int FOURCARD_SUPPORT_REGION = 1;
    public static final int FOURCARD_UNSUPPORT_REGION = 0;
    public static final int FOUR_CARD_NOT_RENEW = 0;
    public static final int FOUR_CARD_RENEW = 1;
    @SerializedName("cornerUrl")
    public String cornerUrl;
    @SerializedName("factoryId")
    public int factoryId;
    @SerializedName("fgExpireTime")
    public long fgExpireTime;
    @SerializedName("fgRenew")
    public int fgRenew;
    /**
     * The JSON key is spelled permanet and the field permanent; only this annotation links them,
     * so renaming the key breaks the mapping.
     */
    @SerializedName("permanet")
    public boolean permanent;
    @SerializedName("purchaseUrl")
    public String purchaseUrl;
    @SerializedName("support")
    public int support;
    @SerializedName("surplusFlow")
    public long surplusFlow;

    /**
     * Leaves out permanent and surplusFlow.
     */
    public String toString() {
        return "FourCardModel{support=" + this.support + ", purchaseUrl='" + this.purchaseUrl + '\'' + ", factoryId=" + this.factoryId + ", fgExpireTime=" + this.fgExpireTime + ", fgRenew=" + this.fgRenew + ", cornerUrl='" + this.cornerUrl + '\'' + '}';
    }
}
