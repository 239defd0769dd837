/*
 * Declares stored reminder state: a global new-coupon flag, and a 24-hour reminder check and tip
 * close time per device and remind type. It also declares a check for whether a device's cloud
 * expiry needs a reminder.
 */
package com.landalia.api_monitor_playback.api

import android.content.Context
import app.componentlocator.LifecycleMountable
import apiannotation.ApiImpl

@ApiImpl(apiImplPath = "com.landalia.compo_impl_monitor_playback.api_impl.VasSPUtilsApiImpl")
interface IVasSPUtilsApi : LifecycleMountable {
    /**
     * Int codes 1 through 5, one per monitor or feature kind, in the same Int form as the
     * remindType parameters.
     */
    companion object {
        const val TYPE_NORMAL_MONITOR = 1
        const val TYPE_FOCUS_ZOOM_MONITOR = 2
        const val TYPE_PANORAMA_MONITOR = 3
        const val TYPE_CLOUD_PLAYBACK = 4
        const val TYPE_SMART_DEFENCE = 5
    }

    fun saveNewCouponState(hasCouponOfNew: Boolean)
    /**
     * Takes the same context, deviceId and remindType triple as saveCloudTipCloseTime.
     */
    fun isRemindIn24Hours(
        context: Context,
        deviceId: String,
        remindType: Int
    ): Boolean

    fun getNewCouponState(): Boolean
    fun saveCloudTipCloseTime(
        context: Context,
        deviceId: String,
        remindType: Int
    )

    fun needRemindCloudExpire(deviceId: String): Boolean
}
