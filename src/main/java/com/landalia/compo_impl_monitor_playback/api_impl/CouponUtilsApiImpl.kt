/*
 * Recognises coupon links by their query parameters: a URL counts as a coupon link when type
 * equals couponV1Limited, and as a receive link when receive equals true.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import com.landalia.api_monitor_playback.api.ICouponUtilsApi
import network.UrlParamUtils

/**
 * 优惠券工具类
 */
class CouponUtilsApiImpl : ICouponUtilsApi {
    override fun isCouponFromUrl(url: String): Boolean {
        return UrlParamUtils.hasQueryParam(url, "type", "couponV1Limited")
    }

    override fun isCouponReceiverFromUrl(url: String): Boolean {

        return UrlParamUtils.hasQueryParam(url, "receive", "true")
    }


}
