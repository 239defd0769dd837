/*
 * Extension functions on Contact that work out the device-list card state from the contact's own
 * fields and from lookups through ServiceLocator. The lookups go to a device model info API and a
 * backstage task API. getShowType checks the states in a fixed priority: offline (or upgrading),
 * battery drain, powered off, top-up, then online. If a service is not registered, the lookups
 * fall back to false or 0.
 */
package devlist.banner

import app.device.permission.DevicePermissionUtils
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_backstage_task.entity.UpdateDev
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.kits.DevListCenterShowType
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.action.CameraOnStatus
import app.componentlocator.ServiceLocator
import logging.Logger2

/**
 * 设备列表卡片状态
 */
fun Contact.getShowType(): DevListCenterShowType {
    // The offline state is checked first, so it overrides every other state except upgrading on a
    // master device.
    if (onLineState == 0) {
        if (DevicePermissionUtils.isMasterDevice(this) && isUpgrading()) {
            return DevListCenterShowType.UPGRADING
        }

        return DevListCenterShowType.OFFLINE
    }

    if (isBatteryDrain()) {
        return DevListCenterShowType.BATTERY_DRAIN
    }

    if (isPoweredOff()) {
        return DevListCenterShowType.POWER_OFF
    }

    if (isTopUp()) {
        return DevListCenterShowType.TOP_UP
    }

    return DevListCenterShowType.ONLINE
}

/**
 * 是否正在直播
 */
fun Contact.hasCameraOn(): Boolean {
    // If the service is missing, the status is null, which is not OPEN, so the result is false.
    val status = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.hasOpenCamera(contactId)
    val hasCameraOn = (status == CameraOnStatus.OPEN)
    Logger2.debug("_Contact", "devId:${this.contactId} -> hasCameraOn=$hasCameraOn")
    return hasCameraOn
}

/**
 * 需要充值
 */
fun Contact.isTopUp(): Boolean {
    val isSupport4G =
        ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.isSupport4G(contactId)
            ?: false
    // Both the model-level 4G support and the contact's own isSupport4g flag must be true.
    val checkSupport4G = isSupport4G && isSupport4g
    val checkConnectType =
        ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)?.getDevConnectType(contactId) == 3
    // The stored expiry is in seconds and is converted to milliseconds. For example, 1,700,000,000
    // becomes 1,700,000,000,000. A zero expiry therefore always counts as expired.
    val fourGExpireTime = this.fourGExpireTime * 1000
    val isCurrentTimeExpired = fourGExpireTime < System.currentTimeMillis()

    return checkSupport4G && checkConnectType && isCurrentTimeExpired
}

/**
 * 是否支持休眠
 */
fun Contact.supportsAutoOffline(): Boolean {
    val support = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
        ?.supportAutoOffline(contactId)
        ?: false

    Logger2.debug("_Contact", "devId:${this.contactId} -> supportAutoOffline=$support")
    return support
}

/**
 * 是否支持开关机
 */
fun Contact.supportsTurnOnOff(): Boolean {
    val support = ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
        ?.supportTurnOnOff(contactId)
        ?: false

    Logger2.debug("_Contact", "devId:${this.contactId} -> supportTurnOnOff=$support")
    return support
}

/**
 * 是否为电池放电模式
 */
fun Contact.isBatteryDrain(): Boolean {
    return ServiceLocator.getInstance().get(IDevModelInfoApi::class.java)
        ?.isBatteryDrainMode(contactId)
        ?: false
}

/**
 * 是否已关机
 */
fun Contact.isPoweredOff(): Boolean {
    // A device counts as powered off when it supports on/off but its camera is not open.
    return supportsTurnOnOff() && !hasCameraOn()
}

/**
 * 是否处于升级中（开始升级后20分钟内）
 */
fun Contact.isUpgrading(): Boolean {
    // If the service is absent or the result is null, the start time is 0, so the device is never
    // treated as upgrading.
    val updateTimeStr = ServiceLocator.getInstance().get(IBackstageTaskApi::class.java)
        ?.let { GsonKit.fromJson(it.getUpdateDevInfo(contactId), UpdateDev::class.java) }
        ?.startUpdateTime ?: 0L
    // 1,200,000 ms is 20 minutes. An upgrade that started 5 minutes ago gives 300,000, so the
    // result is true. A start time in the future gives a negative difference, which also counts as
    // upgrading.
    if (System.currentTimeMillis() - updateTimeStr < 1200000L) {
        // 升级时间小于20分钟，代表正在升级
        return true
    }

    return false
}
