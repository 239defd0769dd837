/*
 * Turns on AI definition for a device only when the IAIDefinitionApi service exists, the device's
 * plan is subscribed, a player exists and its SR is still off. It uses the mode that
 * MonitorSPUtils has stored for that device.
 */
package com.landalia.impl_monitor.ui.fragment

import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import app.componentlocator.ServiceLocator
import log.Logger

suspend fun MonitorFragment.maybeAutoOpenAIDefinition(deviceId: String) {
    val aiDefinitionApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java) ?: return
    val isPlanSubscribed = aiDefinitionApi.isPlanSubscribed(deviceId)
    if (!isPlanSubscribed) {
        Logger.log("MonitorFragment", "maybeAutoOpenAIDefinition not subscribed, skip")
        return
    }
    val player = mPlayerFunction?.player ?: return
    if (player.isSrEnabled()) {
        // already enabled, nothing to do
        return
    }
    Logger.log("MonitorFragment", "maybeAutoOpenAIDefinition auto open")
    val mode = MonitorSPUtils.getInstance().isDefaultClarityAiOpenResult(deviceId)
    optAIDefinition(true, mode)
}
