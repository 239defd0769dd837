/*
 * Relays firmware-update progress for devices to every registered DevUpdateCallback. Each event
 * method logs, then calls the matching callback method on each listener in the order they were
 * added. startUpdate forwards as updateStart. This class does not track whether a device is
 * updating; it asks UpdateMgr. Nothing checks that events arrive in lifecycle order or for a known
 * device.
 */
package com.landalia.impl_backstage_task.impl

import com.landalia.api_backstage_task.api.ITDevUpdateApi
import com.landalia.impl_backstage_task.t_message.UpdateMgr
import logging.Logger2

class TDevUpdateImpl : ITDevUpdateApi {

    companion object {
        private const val TAG = "ITDevUpdateImpl"
    }

    /**
     * Entries are unique by equals, so adding the same callback twice still delivers each event
     * once.
     */
    private val devUpdateCallbackList = ArrayList<ITDevUpdateApi.DevUpdateCallback>()

    override fun addDevUpdateCallBack(callback: ITDevUpdateApi.DevUpdateCallback) {
        Logger2.info(TAG, "addDevUpdateCallBack:$callback")
        if (!devUpdateCallbackList.contains(callback)) {
            devUpdateCallbackList.add(callback)
        }
    }

    override fun clickUpdate(deviceId: String) {
        Logger2.info(TAG, "clickUpdate:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.clickUpdate(deviceId)
        }
    }

    override fun deviceUpdating(deviceId: String): Boolean {
        return UpdateMgr.getInstance().isUpdateDevice(deviceId)
    }

    override fun onMount() {
        super<ITDevUpdateApi>.onMount()
    }

    override fun onUnmount() {
        super<ITDevUpdateApi>.onUnmount()
    }

    override fun removeDevUpdateCallBack(callback: ITDevUpdateApi.DevUpdateCallback) {
        Logger2.info(TAG, "removeDevUpdateCallBack:$callback")
        // Removing a callback that is not in the list does nothing.
        devUpdateCallbackList.remove(callback)
    }

    override fun sendAckSuccess(deviceId: String) {
        Logger2.info(TAG, "sendAckSuccess:$deviceId")

        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.sendAckSuccess(deviceId)
        }
    }

    override fun startSendAck(deviceId: String) {
        Logger2.info(TAG, "startSendAck:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.startSendAck(deviceId)
        }
    }

    override fun startUpdate(deviceId: String) {
        Logger2.info(TAG, "startUpdate:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.updateStart(deviceId)
        }
    }

    /**
     * The error code is passed through unchanged and is not logged; only the device id is.
     */
    override fun updateFailed(deviceId: String, error: Int) {
        Logger2.info(TAG, "updateFailed:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.updateFailed(deviceId, error)
        }
    }

    override fun updateSuccess(deviceId: String) {
        Logger2.info(TAG, "updateSuccess:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.updateSuccess(deviceId)
        }
    }

    /**
     * percent is forwarded as given, with no range check, and only the device id is logged.
     */
    override fun updating(deviceId: String, percent: Int) {
        Logger2.info(TAG, "updating:$deviceId")
        for (devUpdateCallback in devUpdateCallbackList) {
            devUpdateCallback.updating(deviceId, percent)
        }
    }

}
