/*
 * Copies the value-added service blocks of a DeviceSync onto the matching Contact, changing that
 * Contact in place. The entry point checks the ids first and then handles each optional block in
 * turn. Some missing blocks clear flags on the Contact, and others leave its stored values as they
 * were. No state is kept between calls.
 */
package app.device5

import android.text.TextUtils
import com.landalia.contact.Contact
import com.cydara.entity.DeviceSync
import logging.Logger2

/**
 * 设备信息更新工具类
 */
object DeviceInfoUpdateUtils {

    /**
     * Returns false and leaves devInfo unchanged when the ids differ; TextUtils.equals treats two
     * nulls as equal, so a Contact and a sync that both lack an id still match. Otherwise every
     * present block is applied and true is returned.
     */
    fun updateVasInfo3(devInfo: Contact, deviceSync: DeviceSync): Boolean {
        Logger2.info("DeviceInfoUpdateUtils", "updateVasInfo(deviceSync), deviceSync = $deviceSync")
        if (!TextUtils.equals(devInfo.contactId, deviceSync.deviceID)) {
            return false
        }

        // When the vas block is missing, only isSupportVas is cleared; the expiry, urls, type and
        // duration keep whatever the Contact already held.
        deviceSync.vasModel?.let { vasModel ->
            devInfo.isSupportVas = 1 == vasModel.support
            devInfo.vasExpireTime = vasModel.vssExpireTime
            devInfo.isVasReNew = 1 == vasModel.vssRenew
            devInfo.vasCornerUrl = vasModel.cornerUrl
            devInfo.vasAccessWay = vasModel.accessWay == 1
            devInfo.vasType = vasModel.vasType
            // A duration of zero or below never overwrites the stored one: 0 leaves a stored 30 as
            // 30, while 7 replaces it.
            if (vasModel.storageDuration > 0) {
                devInfo.storageDuration = vasModel.storageDuration
            }
            devInfo.setVasPermanent(vasModel.permanent)
            devInfo.setHideVas(vasModel.hide)
        } ?: run {
            devInfo.isSupportVas = false // 不支持
        }

        // isRaltara4g only records that a 4G block was sent. isSupport4g holds that block's own
        // support flag.
        deviceSync.fourCardModel?.let { fourCardModel ->
            devInfo.isRaltara4g = true
            devInfo.isSupport4g = 1 == fourCardModel.support
            devInfo.fourGExpireTime = fourCardModel.fgExpireTime
            devInfo.is4gReNew = 1 == fourCardModel.fgRenew
            devInfo.fourGCornerUrl = fourCardModel.cornerUrl
            devInfo.fourGWebUrl = fourCardModel.purchaseUrl
            devInfo.surplusFlow = fourCardModel.surplusFlow
            devInfo.setFourGPermanent(fourCardModel.permanent)
        } ?: run {
            // A missing 4G block clears both flags but keeps the old expiry, urls and surplusFlow.
            devInfo.isRaltara4g = false
            devInfo.isSupport4g = false
        }

        deviceSync.aiModel?.let { aiModel ->
            devInfo.aiSupport = aiModel.aiSupport
            devInfo.aiInfo = aiModel.aiInfo
        } ?: run {
            // Unlike the vas and 4G branches, a missing AI block sets both AI fields to 0.
            resetAiInfo(devInfo)
        }

        // This block and each one after it has no else branch, so when a block is absent the
        // Contact keeps its previous values for that service.
        deviceSync.aiBox?.let { aiBoxModel ->
            devInfo.supportAiBox = aiBoxModel.support
            devInfo.supportAiFunc = aiBoxModel.supportFunc
            devInfo.unlockedAiFunc = aiBoxModel.unlockFunc
            devInfo.enabledAiFunc = aiBoxModel.enableFunc
            devInfo.setAiBoxChargedRegion(aiBoxModel.chargedRegion)
        }

        deviceSync.getFourGDev()?.let {
            devInfo.setSwitchMinSignal(it.switchMinSignal)
            devInfo.setNetworkAdvice(it.networkAdvice)
            devInfo.setTriggerCaptchaSec(it.triggerCaptchaSec)
        }

        deviceSync.getIis()?.let { iis ->
            devInfo.setIisSupport(iis.support)
            devInfo.setIisStatus(iis.status)
            devInfo.setIisEndTime(iis.endTime)
        }

        deviceSync.getIcs()?.let { ics ->
            devInfo.setIcsSupport(ics.support)
            devInfo.setIcsStatus(ics.status)
            devInfo.setIcsEndTime(ics.endTime)
        }

        deviceSync.getIes()?.let { ies->
            devInfo.setIesSupport(ies.support)
            devInfo.setIesStatus(ies.status)
            devInfo.setIesEndTime(ies.endTime)
            devInfo.setIesLeftFreeTimes(ies.leftTimes)
            devInfo.setIesTotalFreeTimes(ies.totalTimes)
        }

        deviceSync.getBis()?.let { bis ->
            devInfo.setBisSupport(bis.support)
            devInfo.setBisStatus(bis.status)
            devInfo.setBisEndTime(bis.endTime)
        }

        return true
    }

    /**
     * Called only when the sync has no AI block.
     */
    private fun resetAiInfo(devInfo: Contact) {
        devInfo.aiInfo = 0
        devInfo.aiSupport = 0
    }

}
