/*
 * Response whose JSON "data" array is mapped onto coupons, a list of Coupon entries whose public
 * fields are filled from the JSON keys named in their annotations.
 */
package com.cydara.entity;

import com.landalia.lib_json_kit.IJsonEntity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CouponList extends HttpResult {
    /**
     * Renames the JSON key data to coupons. Without this annotation, Gson would look for a key
     * named coupons and leave the list null.
     */
    @SerializedName("data")
    public List<Coupon> coupons;

    public static class Coupon implements IJsonEntity {
        /**
         * These keys match the field names, so the annotations only keep the mapping fixed if a
         * field is renamed.
         */
        @SerializedName("couponDesc")
        public String couponDesc;
        @SerializedName("couponDistributeId")
        public String couponDistributeId;
        @SerializedName("couponId")
        public String couponId;
        @SerializedName("couponName")
        public String couponName;
        /**
         * couponType and full are ints, while discount, reduction and endTime are Strings, so
         * numeric work on those three needs parsing first.
         */
        @SerializedName("couponType")
        public int couponType;
        @SerializedName("currency")
        public String currency;
        @SerializedName("discount")
        public String discount;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("full")
        public int full;
        @SerializedName("id")
        public int id;
        @SerializedName("materialUrl")
        public String materialUrl;
        @SerializedName("reduction")
        public String reduction;
        @SerializedName("ruleDesc")
        public String ruleDesc;
        /**
         * The key is lower-case starttime and the value is an int, while endTime is a String, so
         * the two bounds arrive in different forms.
         */
        @SerializedName("starttime")
        public int starttime;

        public String toString() {
            return "Coupon{id=" + this.id + ", couponDistributeId='" + this.couponDistributeId + '\'' + ", couponId='" + this.couponId + '\'' + ", couponName='" + this.couponName + '\'' + ", couponDesc='" + this.couponDesc + '\'' + ", ruleDesc='" + this.ruleDesc + '\'' + ", couponType=" + this.couponType + ", starttime=" + this.starttime + ", endTime='" + this.endTime + '\'' + ", discount='" + this.discount + '\'' + ", full=" + this.full + ", reduction='" + this.reduction + '\'' + ", currency='" + this.currency + '\'' + ", materialUrl='" + this.materialUrl + '\'' + '}';
        }
    }

    public String toString() {
        return "CouponList{coupons=" + this.coupons + ", code=" + this.code + ", msg='" + this.msg + '\'' + '}';
    }
}
