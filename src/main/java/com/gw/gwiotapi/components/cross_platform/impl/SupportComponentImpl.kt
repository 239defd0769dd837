/*
 * Answers whether the support entry is hidden and opens a support page, each by looking up a
 * service in the component registry and falling back to the helper page component when none is
 * registered. isHiddenSupportEntry returns a Readiness service's isSynced, else the helper page's
 * issueFeedbackEnabled flag. openCustomSupportPage finds the device by id and submits feedback
 * through a FeedbackApi2 service, else opens the helper page and returns its result.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.components.sub.SupportFeedbackType
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.Result2
import device.api.FeedbackApi2
import device.api.Readiness

object SupportComponentImpl : Component {
    fun isHiddenSupportEntry(): Boolean {
        // Only the first Readiness in the components list is consulted; any later ones are
        // ignored.
        val supportService = ComponentRegistry.components
            .filterIsInstance<Readiness>()
            .firstOrNull()
        if (supportService == null) {
            // No support service registered: fall back to the helper page setting
            val isHiddenFeedbackEntry = GWIotHelperPageComponent.issueFeedbackEnabled
            GwLogger.instance.info("AcmeHub.SUPPORT","getIsHiddenSupportEntry: isHiddenFeedbackEntry:$isHiddenFeedbackEntry")
            return isHiddenFeedbackEntry

        }

        val isHiddenSupportEntry = supportService.isSynced
        GwLogger.instance.info("AcmeHub.SUPPORT","getIsHiddenSupportEntry, Support is $isHiddenSupportEntry")
        return isHiddenSupportEntry
    }
    suspend fun openCustomSupportPage(deviceId: String, type: SupportFeedbackType): Result2<Unit> {
        val supportService = ComponentRegistry.components
            .filterIsInstance<FeedbackApi2>()
            .firstOrNull()

        // Null when the device list is unset or has no entry with this id; that null is still
        // passed on to submitFeedback.
        val device: Device? = GWIotDevManagerComponent.devices.value?.firstOrNull {
            it.deviceId == deviceId
        }
        GwLogger.instance.info("AcmeHub.SUPPORT","openCustomSupportPage: service=$supportService,deviceId=$deviceId,type=$type")
        return if (supportService != null) {
            supportService.submitFeedback(device,type)
            Result2.Success()
        } else {
            GWIotHelperPageComponent.openHelperPage()
        }
    }
}
