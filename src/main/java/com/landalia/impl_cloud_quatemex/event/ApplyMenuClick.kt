/*
 * Handles a toggle of the AI definition menu. Enabling first records the user toggle and needs an
 * entitlement, or it opens the privilege page and stops. The stored state changes only if
 * optEnableAIDefinition succeeds.
 */
package com.landalia.impl_cloud_quatemex.event

import android.app.Activity
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventAcVM

suspend fun GuardEventVM.applyMenuClick(
    activityVM: GuardEventAcVM,
    deviceId: String,
    enable: Boolean,
    activity: Activity
) {
    if (enable) {
        activityVM.markUserToggledAIDefinition()
        // Null entitlement info ends the call without any change.
        val currentInfo = activityVM.aiEntitlementInfo.value ?: return
        if (!currentInfo.hasEntitlement()) {
            ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)?.gotoOpenPrivilege(
                deviceId,
                "AI画质_智能守护"
            )
            return
        }
    }
    val ok = optEnableAIDefinition(activity, enable)
    if (ok) {
        activityVM.setAIDefinitionEnable(enable)
        if (!enable) {
            activityVM.clearUserToggledAIDefinition()
        }
    }
}
