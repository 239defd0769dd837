/*
 * Copies cloud storage, 4G, AI, AI Box, 4G-device and iis details from a DeviceSync record onto a
 * Contact, but only when the two IDs match. Each section reads one optional model from the sync
 * record. Some sections reset the Contact's fields when their model is missing; others leave them
 * untouched. The Boolean result tells callers whether the Contact was changed.
 */
package com.landalia.impl_dev_list.utils

import android.text.TextUtils
import com.landalia.contact.Contact
import com.cydara.entity.DeviceSync
import logger.AppLogger

object DeviceInfoUpdateUtils {

    fun updateVasInfo(
        devInfo: Contact,
        deviceSync: DeviceSync
    ): Boolean {
        AppLogger.d("DeviceInfoUpdateUtils", "updateVasInfo(deviceSync), deviceSync = $deviceSync")
        // TextUtils.equals also returns true when both IDs are null.
        if (TextUtils.equals(devInfo.contactId, deviceSync.deviceID)) {
            //云存信息
            deviceSync.vasModel?.run {
                // Numeric flags become true only when equal to 1, so 0, 2 or any other value reads
                // as false.
                devInfo.isSupportVas = 1 == this.support
                devInfo.vasExpireTime = this.vssExpireTime
                devInfo.isVasReNew = 1 == this.vssRenew
                devInfo.vasCornerUrl = this.cornerUrl
                devInfo.vasAccessWay = 1 == accessWay
                devInfo.vasType = vasType
                // A zero or negative duration keeps the storageDuration the Contact already had.
                if (this.storageDuration > 0) {
                    devInfo.storageDuration = this.storageDuration
                }
            } ?: let {
                // Without vasModel only the support flag is cleared; expiry, renew, URL and type
                // keep their earlier values.
                devInfo.isSupportVas = false
            }

            // 4g 信息
            deviceSync.fourCardModel?.run {
                // This is set to true whenever the model is present, even when support is not 1.
                devInfo.isRaltara4g = true
                devInfo.isSupport4g = 1 == this.support
                devInfo.fourGExpireTime = this.fgExpireTime
                devInfo.is4gReNew = 1 == fgRenew
                devInfo.fourGCornerUrl = this.cornerUrl
                devInfo.fourGWebUrl = this.purchaseUrl
                devInfo.surplusFlow = this.surplusFlow
            } ?: let {
                devInfo.isRaltara4g = false
                devInfo.isSupport4g = false
            }

            //ai功能信息
            deviceSync.aiModel?.run {
                devInfo.aiSupport = aiSupport
                devInfo.aiInfo = aiInfo
            } ?: let {
                // A missing aiModel resets both AI fields to 0.
                devInfo.aiSupport = 0
                devInfo.aiInfo = 0
            }

            //AI Box功能信息
            deviceSync.aiBox?.run {
                devInfo.supportAiBox = support
                devInfo.supportAiFunc = supportFunc
                devInfo.unlockedAiFunc = unlockFunc
                devInfo.enabledAiFunc = enableFunc
            }

            deviceSync.fourGDev?.run {
                devInfo.switchMinSignal = switchMinSignal
                devInfo.networkAdvice = networkAdvice
                devInfo.triggerCaptchaSec = triggerCaptchaSec
            }

            deviceSync.iis?.run {
                devInfo.iisSupport = support
                devInfo.iisStatus = status
                devInfo.iisEndTime = endTime
            }
            return true
        } else return false
    }
}
