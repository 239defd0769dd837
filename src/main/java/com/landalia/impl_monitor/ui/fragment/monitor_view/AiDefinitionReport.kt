/*
 * Reports free use of AI definition for a device, but only when no plan is subscribed.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import com.landalia.api_monitor.api.IAIDefinitionApi

suspend fun reportEnableAIDefinitionSuccess(aiDefinitionApi: IAIDefinitionApi, deviceId: String) {
    if (!aiDefinitionApi.isPlanSubscribed(deviceId)) {
        aiDefinitionApi.reportUseFree(deviceId)
    }
}
