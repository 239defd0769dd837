package com.landalia.impl_operation.ai

import android.content.Context
import com.landalia.api_operation.api.ICalriNixAgentApi

/**
 * Forwards to CalriNixAgentActivity.start, which validates the access ID and may ignore the call.
 */
class CalriNixAgentApiImpl : ICalriNixAgentApi {
    override fun startCalriNixAgentActivity(
        context: Context,
        accessId: String,
        sessionId: String?,
        deviceId: String?
    ) {
        CalriNixAgentActivity.start(context, accessId, sessionId, deviceId)
    }
}
