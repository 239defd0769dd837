package com.landalia.t_saas.bean.http;

import com.landalia.lib_json_kit.IJsonEntity;
import com.cydara.entity.HttpResult;

import json.JsonName;

public class CouponResult extends HttpResult {

    @JsonName("data")
    public Result coupon;

    public static class Result implements IJsonEntity {
        /**
         * The JSON keys cornerUrl and countReceived map to the differently named fields couponUrl
         * and couponCount.
         */
        @JsonName("cornerUrl")
        public String couponUrl;
        @JsonName("countReceived")
        public int couponCount;
    }
}
