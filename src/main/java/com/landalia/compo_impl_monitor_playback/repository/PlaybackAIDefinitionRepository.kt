/*
 * Wraps the AI definition and device list services for playback, looking each up in the service
 * locator on every access. When a service is absent, queries give false or a default entitlement
 * and other calls do nothing. Super-resolution runs go through the player's own definition object,
 * and finished runs report their cost time back to the service.
 */
package com.landalia.compo_impl_monitor_playback.repository

import android.util.Size
import contact.callback.DevInfoListener
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.AIEntitlementInfo
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.fenrano.aidefinition.IPlayerAIDefinition
import app.componentlocator.ServiceLocator

class PlaybackAIDefinitionRepository {

    /**
     * A getter rather than a stored value, so a service registered later is still found.
     */
    val aiDefinitionApi: IAIDefinitionApi?
        get() = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)

    val devListApi: IDevListApi?
        get() = ServiceLocator.getInstance().getService(IDevListApi::class.java)

    suspend fun displayable(deviceId: String): Boolean {
        // Comparing with true turns a missing service or null answer into false.
        return aiDefinitionApi?.displayable(deviceId) == true
    }

    suspend fun entitlement(deviceId: String): AIEntitlementInfo {
        // With no service, returns AIEntitlementInfo(false, 0, 0).
        return aiDefinitionApi?.getAIEntitlementInfo(deviceId)
            ?: AIEntitlementInfo(false, 0, 0)
    }

    suspend fun isSubscribed(deviceId: String): Boolean {
        return aiDefinitionApi?.isPlanSubscribed(deviceId) == true
    }

    fun registerDevInfoCallback(callback: DevInfoListener) {
        devListApi?.addDevInfoUpdateCallback(callback, null)
    }

    fun unregisterDevInfoCallback(callback: DevInfoListener) {
        devListApi?.removeDevInfoUpdateCallback(callback)
    }

    // 仅在未订阅套餐时上报免费使用
    suspend fun reportUseFree(deviceId: String) {
        // Returns without reporting when the service is absent.
        val api = aiDefinitionApi ?: return
        val subscribed = api.isPlanSubscribed(deviceId) == true
        if (!subscribed) {
            api.reportUseFree(deviceId)
        }
    }

    suspend fun runAIDefinition(
        deviceId: String,
        aiDefinition: IPlayerAIDefinition,
        enable: Boolean,
        resolution: Size
    ): Boolean {
        // The result of setVideoSREnable is returned as is; the callback forwards its completion
        // flag and cost time.
        return aiDefinition.setVideoSREnable(enable) { complete, costTime ->
            reportSlowDefinition(deviceId, resolution, complete, costTime)
        }
    }

    private fun reportSlowDefinition(
        deviceId: String,
        resolution: Size,
        complete: Boolean,
        costTime: Long
    ) {
        // Runs that did not complete are never reported.
        if (complete) {
            aiDefinitionApi?.reportAIDefinitionSlow(
                deviceId,
                resolution,
                costTime
            )
        }
    }
}
