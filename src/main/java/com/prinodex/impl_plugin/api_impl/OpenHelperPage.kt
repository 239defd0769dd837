package com.prinodex.impl_plugin.api_impl

import com.gw.gwiotapi.components.cross_platform.impl.SupportComponentImpl
import com.gw.gwiotapi.components.sub.SupportFeedbackType

/**
 * Only impl.getTYPE_FEEDBACK() selects feedback; every other value, including unknown ones, opens the
 * support center.
 */
suspend fun handleOpenHelperPage(type: Int, impl: PluginApiImpl, deviceId: String?) {
    val type = if(type == impl.getTYPE_FEEDBACK()) {
        SupportFeedbackType.TYPE_FEEDBACK
    } else {
        SupportFeedbackType.TYPE_SUPPORT_CENTER
    }
    SupportComponentImpl.openCustomSupportPage(deviceId.orEmpty(), type)
}
