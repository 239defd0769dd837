/*
 * Starts a full device sync through TaskManager.getAllDevice and relays its DeviceSyncView events
 * to an optional TaskCallback. Only onStart, onCompleted and onError are passed on. The device
 * list is only logged by size, and the loading, result, error-code and message hooks do nothing. A
 * null callback still runs the sync, with logging only.
 */
package com.landalia.impl_dev_list.impl

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.devicesync.DeviceSyncView
import logging.Logger2
import task.TaskManager
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.cydara.entity.DeviceSync
import contact.callback.TaskCallback

/**
 * 设备信息同步
 */
class SyncDevListImpl: ISyncDevTaskApi {
    companion object{
        private const val TAG = "SyncDevListImpl"
    }

    override fun onMount() {
        super<ISyncDevTaskApi>.onMount()
    }

    override fun onUnmount() {
        super<ISyncDevTaskApi>.onUnmount()
    }

    /**
     * Each call builds a new SyncDevListCallback, so every sync reports to the callback passed
     * with it.
     */
    override fun syncAllDevise(callback: TaskCallback?) {
        TaskManager.getInstance()
            .getAllDevice(SyncDevListCallback(callback))
    }

    class SyncDevListCallback(
        private val callback: TaskCallback?,
    ) : DeviceSyncView {

        override fun dismissLoading() {
        }

        override fun showResult(success: Boolean, errorMessage: String?) {
        }

        override fun showDeviceList(devices: List<DeviceSync>) {
            Logger2.info(TAG, "onSuccess " + devices.size)
        }

        override fun showErrorCode(errorCode: Int) {
        }

        override fun showMessage(aiJumpUrl: String) {
        }

        override fun onStart() {
            callback?.onStart()
        }

        override fun onCompleted() {
            // The user id is read only for the log line. If AccountSPApi is missing or userId is
            // null, the line logs an empty id.
            val accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)
            val userId =accountSPApi?.userId?:""
            Logger2.info(TAG,"getAllDevice onCompleted userId:$userId")
            callback?.onCompleted()
        }

        override fun onError(errorCode: String, error: Throwable?) {
            Logger2.error(
                TAG,
                "getAllDevice onError:" + errorCode + ", " + error?.message
            )
            callback?.onError(errorCode, error)
        }
    }
}
