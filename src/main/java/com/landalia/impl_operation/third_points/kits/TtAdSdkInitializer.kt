package com.landalia.impl_operation.third_points.kits

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import sdkcallback.TtAdSdkCallback

/**
 * Starts the ad SDK that the points wall's rewards run on, under the points site id.
 */
object TtAdSdkInitializer {
    fun init(context: Context, siteId: String, callback: TtAdSdkCallback) {
        try {
            TTAdSdk.init(context, TTAdConfig.Builder().appId(siteId).build())
        } catch (e: Exception) {
            callback.onFailure(-1, e.message ?: "")
            return
        }
        callback.onSuccess()
    }
}
