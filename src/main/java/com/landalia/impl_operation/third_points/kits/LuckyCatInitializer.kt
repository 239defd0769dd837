package com.landalia.impl_operation.third_points.kits

import android.content.Context
import com.bytedance.pangrowth.reward.api.RewardSDK
import sdkcallback.TtAdSdkCallback

/**
 * Starts the reward (points wall) SDK with the app and site ids.
 */
object LuckyCatInitializer {
    fun init(context: Context, appId: String, siteId: String, callback: TtAdSdkCallback) {
        try {
            RewardSDK.init(context, appId, siteId)
        } catch (e: Exception) {
            callback.onFailure(-1, e.message ?: "")
            return
        }
        callback.onSuccess()
    }
}
