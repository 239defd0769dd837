/*
 * Result callback that opens ModifyDeviceNameActivity for the entity and finishes
 * WaitDeviceOnlineActivity on success. On error it only logs, so the activity stays open.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import com.landalia.compo_impl_confignet.ui.modifyname.ModifyDeviceNameActivity
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import logging.Logger2

class ErrorCodeCallback(val activity: WaitDeviceOnlineActivity, val entity: com.landalia.compo_impl_confignet.entity.ConfigNetEntity) :
    DeviceResultCallback {
    override fun onSuccess() {
        Logger2.info("WaitDeviceOnlineActivity", "errorCode, getMessageSuccess")
        ModifyDeviceNameActivity.launch(activity, entity)
        activity.finish()
    }

    override fun onError(code: Int, message: String) {
        // The log line leaves out the received code and message.
        Logger2.error("WaitDeviceOnlineActivity", "errorCode, getMessageFailed")
    }

}
