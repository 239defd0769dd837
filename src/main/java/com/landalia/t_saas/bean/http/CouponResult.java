/*
 * Response wrapper for coupon data. The data object's cornerUrl and countReceived keys are read
 * into couponUrl and couponCount. Neither class overrides toString.
 */
package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import com.google.gson.annotations.SerializedName;

public class CouponResult extends HttpResult {

    @SerializedName("data")
    public Result coupon;

    public static class Result implements IJsonEntity {
        @SerializedName("cornerUrl")
        public String couponUrl;
        @SerializedName("countReceived")
        public int couponCount;
    }
}
