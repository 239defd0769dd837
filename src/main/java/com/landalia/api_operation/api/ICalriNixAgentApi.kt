/*
 * One call that starts an activity from a Context, given an access id and optional session and
 * device ids.
 */
package com.landalia.api_operation.api

import android.content.Context
import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_operation.ai.CalriNixAgentApiImpl")
interface ICalriNixAgentApi : LifecycleMountable {
    fun startCalriNixAgentActivity(context: Context, accessId: String, sessionId: String?, deviceId: String?)
}
