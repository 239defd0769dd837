/*
 * Passes each IAutoUpdateApi call, with its device id, straight to the matching method on the
 * AutoUpdater singleton and keeps no state of its own.
 */
package com.landalia.impl_debug.api_impl

import com.landalia.api_debug.api.IAutoUpdateApi

import autoupdate.AutoUpdater

class AutoUpdateApiImpl : IAutoUpdateApi {
    override fun deviceUpdateAction(deviceId: String) {
        AutoUpdater.getInstance().performDeviceUpdate(deviceId)
    }

    override fun deviceUpdateFailed(deviceId: String) {
        AutoUpdater.getInstance().onUpdateFailed(deviceId)
    }

    override fun deviceOnlineUpdate(deviceId: String) {
        AutoUpdater.getInstance().triggerOnlineUpdate(deviceId)
    }
}
