/*
 * After a device-info read, notifies each listener in the push API's workModeChangedListeners that
 * this device's work mode changed; a failed read is only logged at debug level and notifies no
 * one.
 */
package com.landalia.compo_impl_push.impl

import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import logging.Logger2

class WorkModeChangeReadListener(
    private val pushApi: PushApiImpl,
    private val deviceId: String
) : DeviceResultCallback {
    override fun onError(errorCode: Int, errorMsg: String) {
        Logger2.debug(
            "PushApiImpl",
            "workModeChangeUpdate readDeviceInfo failed, deviceId=$deviceId, errorCode=$errorCode, errorMsg=$errorMsg"
        )
    }

    override fun onSuccess() {
        pushApi.workModeChangedListeners.forEach {
            it.onWorkModeChanged(deviceId)
        }
    }
}
