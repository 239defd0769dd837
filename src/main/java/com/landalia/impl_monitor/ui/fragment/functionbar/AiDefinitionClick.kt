/*
 * Handles a tap on the AI definition function item. It resolves the device id from the contact,
 * looks up the AI definition service, reads entitlement info, then either opens the privilege flow
 * or toggles AI definition on the view model. Each step is logged, and a null contact id or a
 * missing service ends the handler without further action.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IAIDefinitionApi
import com.landalia.contact.Contact
import logging.Logger2

suspend fun MonitorFunctionBarVM.handleAiDefinitionClick(contact: Contact?) {
    Logger2.info(
        "MonitorFunctionBarVM",
        "clickFunctionItem.FUNCTION_TYPE_AI_DEFINITION"
    )
    val deviceId = contact?.contactId
    Logger2.info(
        "MonitorFunctionBarVM",
        "clickFunctionItem.FUNCTION_TYPE_AI_DEFINITION.deviceId=$deviceId"
    )
    if (deviceId == null) return
    val aiApi = ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)
    Logger2.info(
        "MonitorFunctionBarVM",
        "clickFunctionItem.FUNCTION_TYPE_AI_DEFINITION.aiApi=$aiApi"
    )
    if (aiApi == null) return
    // An entitlement supplier set on the view model takes precedence; the service is queried with
    // the device id only when that property is null or yields null.
    val info = getAiEntitlementInfo?.invoke() ?: aiApi.getAIEntitlementInfo(deviceId)
    Logger2.info(
        "MonitorFunctionBarVM",
        "clickFunctionItem.FUNCTION_TYPE_AI_DEFINITION.info=$info"
    )
    // Without entitlement the privilege page is opened with a fixed string argument and the toggle
    // is skipped, so toggleAIDefinition runs only for entitled devices.
    if (info.hasEntitlement().not()) {
        aiApi.gotoOpenPrivilege(deviceId, "AI画质_监控事件")
        return
    } else {
        toggleAIDefinition()
    }
}
