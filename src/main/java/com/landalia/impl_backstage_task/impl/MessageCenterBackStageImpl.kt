/*
 * Backs the message centre with shared update and alarm state. Firmware updates go to
 * DevFirmwareUpdateManager, app updates to the last result held by AutoUpdateChecker, and recent
 * alarms to AlarmEventManager's cache. It keeps no state of its own, so every getter returns
 * whatever those holders have at call time.
 */
package com.landalia.impl_backstage_task.impl

import android.app.Activity
import android.text.TextUtils
import app.alarm.AlarmEventManager
import app.componentlocator.ServiceLocator
import appupdate.AutoUpdateChecker
import com.landalia.api_backstage_task.api.IMessageCenterBackStageApi
import com.landalia.api_backstage_task.entity.AlarmEventEntity
import com.landalia.api_backstage_task.entity.UpdateDeviceEntity
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.cydara.entity.AppUpdateResult
import device.firmware.DevFirmwareUpdateManager
import logging.Logger2

/**
 * 消息中心后台
 */
class MessageCenterBackStageImpl : IMessageCenterBackStageApi {

    private val TAG = "MessageCenterBackStageImpl"

    override fun getDeviceUpdate(): UpdateDeviceEntity? {
        return DevFirmwareUpdateManager.getInstance().getUpdateDeviceEntity()
    }

    override fun onMount() {
        super<IMessageCenterBackStageApi>.onMount()
    }

    override fun onUnmount() {
        super<IMessageCenterBackStageApi>.onUnmount()
    }

    override fun removeUpdateDevice() {
        DevFirmwareUpdateManager.getInstance().clearUpdateEntity()
    }

    /**
     * Looks up the device in the device list. If its up_version is empty, it is filled from the
     * pending firmware update entity before the dialog is shown, or with an empty string when
     * there is no entity. The entity is not checked against deviceId, so its version is copied
     * whichever device is asked for. A device the list cannot find only logs a warning and shows
     * nothing.
     */
    override fun showUpdateDeviceDialog(deviceId: String, activity: Activity) {
        val localDevice: Contact? = ServiceLocator.getInstance().getService(IDevListApi::class.java)
            ?.obtainDevInfoWithDevId(deviceId)
        val updateDeviceEntity = getDeviceUpdate()
        if (TextUtils.isEmpty(localDevice?.up_version) && localDevice != null) {
            localDevice.up_version = updateDeviceEntity?.updateVersion ?: ""
        }
        if (localDevice != null) {
            DevFirmwareUpdateManager.getInstance().showUpdateDialog(localDevice, activity)
        } else {
            Logger2.warn(TAG, "local device is null")
        }

    }

    override fun supportGUpdateVCloudVersion(currentVersion: String, updateVersion: String): Boolean {
        return DevFirmwareUpdateManager.getInstance().isUpdateVersionNewer(currentVersion, updateVersion)
    }

    override fun getAppUpdate(): AppUpdateResult? {
        return AutoUpdateChecker.lastUpdateResult
    }

    override fun setAppUpdateResult(appUpdateResult: AppUpdateResult?) {
        AutoUpdateChecker.setLastUpdateResult(appUpdateResult)
    }

    override fun getNewestEvent(): List<AlarmEventEntity.AlarmEvent>? = AlarmEventManager.cachedAlarmEvents

}
