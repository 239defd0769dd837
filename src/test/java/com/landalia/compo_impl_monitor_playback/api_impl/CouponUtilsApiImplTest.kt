/*
 * Gets ICouponUtilsApi from ServiceLocator and checks URLs. type=couponV1Limited with receive=true
 * counts as both a coupon and a receiver link; other type or receive values do not.
 */
package com.landalia.compo_impl_monitor_playback.api_impl

import app.componentlocator.ServiceLocator
import com.landalia.api_monitor_playback.api.ICouponUtilsApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponUtilsApiImplTest {

    @Test
    fun couponLinksAreToldApartByTheirExactQueryPairs() {
        val api = ServiceLocator.getInstance().getService(ICouponUtilsApi::class.java)!!
        assertTrue(api.isCouponFromUrl("https://h5.test/vas?type=couponV1Limited&receive=true"))
        assertTrue(api.isCouponReceiverFromUrl("https://h5.test/vas?type=couponV1Limited&receive=true"))
        assertFalse(api.isCouponFromUrl("https://h5.test/vas?type=couponV2"))
        assertFalse(api.isCouponReceiverFromUrl("https://h5.test/vas?receive=false"))
        // Empty input gives false rather than an exception.
        assertFalse(api.isCouponFromUrl(""))
    }
}
