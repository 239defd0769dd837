package com.prinodex.impl_plugin.api_impl

import app.iot.components.IotComponentFacade
import com.gw.gwiotapi.components.sub.SupportFeedbackType

/**
 * Only impl.TYPE_FEEDBACK selects feedback; every other value, including unknown ones, opens the
 * support center.
 */
suspend fun openHelperPage(type: Int, impl: PluginApiImpl, deviceId: String) {
    val type = if(type == impl.TYPE_FEEDBACK) {
        SupportFeedbackType.TYPE_FEEDBACK
    } else {
        SupportFeedbackType.TYPE_SUPPORT_CENTER
    }
    IotComponentFacade.submitFeedback(deviceId, type)
}
