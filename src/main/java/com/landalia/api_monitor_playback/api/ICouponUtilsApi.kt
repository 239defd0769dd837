/*
 * Declares two URL checks, one for coupon URLs and one for coupon receiver URLs; the annotation
 * names the implementing class by its path.
 */
package com.landalia.api_monitor_playback.api

import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.compo_impl_monitor_playback.api_impl.CouponUtilsApiImpl")
interface ICouponUtilsApi : LifecycleMountable {

    fun isCouponFromUrl(url: String): Boolean
    fun isCouponReceiverFromUrl(url: String): Boolean
}
