/*
 * Reports device update events by device id: going online, failing, and an update action. Each is
 * a separate call with no return value.
 */
package com.landalia.api_debug.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.impl_debug.api_impl.AutoUpdateApiImpl")
interface IAutoUpdateApi: LifecycleMountable {
    fun deviceOnlineUpdate(deviceId: String)

    fun deviceUpdateFailed(deviceId: String)

    fun deviceUpdateAction(deviceId: String)
}
