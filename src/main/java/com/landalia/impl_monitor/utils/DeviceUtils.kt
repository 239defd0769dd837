/*
 * Answers device questions for the monitor module by looking up a Contact through
 * ContactProviderFactory or asking services obtained from ServiceLocator, and falls back to false,
 * 1, 0f or an empty list when a service or contact is missing. The main path picks the
 * DeviceVasLoadType for a device's event page. getDeviceEventLoadType sends ids flagged by
 * isProWritable to resolveAlertLoadType. When getProWritable returns null it first reads device
 * info through readDeviceInfo and DeviceInfoCallback. All other ids go to resolveVasLoadType. Both
 * resolvers use isPicWithinDays to test the page load time against the contact's picDays window.
 */
package com.landalia.impl_monitor.utils

import app.componentlocator.ServiceLocator
import app.contactsource.ContactProviderFactory
import app.datetime2.DateUtils
import app.device2.Uint32Checker
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.api_monitor.entity.DeviceVasLoadType
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import logging.Logger2
import command.DeviceCommander

object DeviceUtils {
    //删除联系人
    fun removeContact(contact: Contact) {
        // A fresh provider is built from ContactProviderFactory with a null argument on every
        // call, the same pattern getContactList and getContactById use.
        ContactProviderFactory.createContactProvider(null).removeContact(contact)
    }

    //是否是枪球和一体机
    fun isSpecialCameraDevice(deviceId: String, checkScreenOpen: Boolean): Boolean {
        // Each check asks ServiceLocator for IDevModelInfoApi again, and a missing service makes
        // that check false.
        val isGun = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isGunBallDevice(deviceId)
            ?: false

        var isDigitalGun =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isDigitalGunBallDevice(deviceId)
                ?: false

        val isCloseScreen =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.isOpenCloseUpScreen(deviceId)
                ?: false

        // With checkScreenOpen, a digital gun-ball device counts only when isOpenCloseUpScreen is
        // also true: digital true and screen false gives false.
        isDigitalGun = if (checkScreenOpen) {
            isDigitalGun && isCloseScreen
        } else {
            isDigitalGun
        }

        // 判断是否是 ball.ball 设备
        val isBallBall =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.ballBallDev(deviceId) ?: false

        // A missing service defaults the video count to 1, so this value alone never passes the >=
        // 2 test.
        val deviceCount =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1

        // Any one true flag, or two or more video streams, makes the device special.
        return isGun || isDigitalGun || isBallBall || deviceCount >= 2
    }

    fun getContactList(): List<Contact> {
        // A null list from the provider becomes an empty list, so callers never see null.
        return ContactProviderFactory.createContactProvider(null).getContactList() ?: emptyList()
    }

    fun getContactById(contactId: String?): Contact? {
        // A null id returns null without creating a provider.
        return contactId?.let { ContactProviderFactory.createContactProvider(null).findContactById(contactId) }
    }

    suspend fun getDeviceEventLoadType(contact: Contact, startTime: Long): DeviceVasLoadType {
        // The continuation is resumed once on each branch: at once when getProWritable has data,
        // later from the launched coroutine when it is null, or at once with resolveVasLoadType
        // for ids not flagged by isProWritable.
        return suspendCancellableCoroutine { loadType ->
            if (isProWritable(contact.contactId)) {
                val load = ServiceLocator.getInstance()
                    .getService(IDevModelInfoApi::class.java)
                    ?.getProWritable(contact.contactId)
                if (load != null) {
                    Logger2.info(TAG, "device proWritable is not null")
                    loadType.resume(resolveAlertLoadType(contact, startTime))
                } else {
                    // Device info has to be read first; done in a separate coroutine
                    val readJob = MainScope().launch {
                        Logger2.info(TAG, "device proWritable is null, load device msg")
                        if (readDeviceInfo(contact)) {
                            loadType.resume(resolveAlertLoadType(contact, startTime))
                        } else {
                            // A failed read does not consult resolveAlertLoadType and falls back
                            // to LOAD_CLOUD_DATA.
                            loadType.resume(DeviceVasLoadType.LOAD_CLOUD_DATA)
                        }
                    }
                    loadType.invokeOnCancellation { readJob.cancel() }
                }
            } else {
                loadType.resume(resolveVasLoadType(contact, startTime))
            }
        }
    }

    suspend fun readDeviceInfo(contact: Contact): Boolean {
        // Suspends until DeviceInfoCallback resumes it, true from onSuccess and false from
        // onError; a missing IDevIotReadApi resolves to false at once.
        return suspendCancellableCoroutine { cont ->
            val api = ServiceLocator.getInstance().getService(IDevIotReadApi::class.java)
            if (api == null) {
                cont.resume(false)
            } else {
                api.readDeviceInfo(contact.contactId, DeviceInfoCallback(cont))
            }
        }
    }

    /**
     * Categories are tested in priority order, so a pro-writable panorama id yields 1, not 3; 2 is
     * the result when nothing matches.
     */
    fun getDeviceCategory(deviceId: String): Int {
        var category = 2
        if (isProWritable(deviceId)) {
            category = 1
        } else if (isPanoramaDevice(deviceId)) {
            category = 3
        } else if (hasSpecialConfigFunction(deviceId)) {
            category = 4
        }
        return category
    }

    /**
     * Description: 返回设备vas的加载类型
     */
    fun resolveVasLoadType(contact: Contact, pageLoadTime: Long): DeviceVasLoadType {
        // The device-list copy of the contact drives the support checks, while the passed contact
        // still supplies picDays, isSupport4G, isCloudExpire and the config request details.
        val devListContact: Contact? =
            ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(contact.contactId)
        val cloudEventStatus = devListContact?.cloudEventStatus
        val uploadImageCloud = devListContact?.contactConfig?.uploadImageCloud
        Logger2.info(
            TAG,
            "devListContact?.contactConfig is null:${devListContact?.contactConfig == null}"
        )
        Logger2.info(
            TAG,
            "contactId:${devListContact?.contactId},contactVas:${devListContact?.supportVas},contactVasLocation:${devListContact?.isSupportVas},cloudEventStatus:$cloudEventStatus,uploadImageCloud:$uploadImageCloud"
        )
        // Since && binds tighter than ||, this returns early for an unknown device, or when
        // supportVas is not 2 and gSupportSaasCloud is false; then addType 0 gives UN_SUPPORT_ALL,
        // and anything else, null included, gives LOAD_LOCAL_DATA.
        if (devListContact == null || devListContact.supportVas != 2 && !devListContact.gSupportSaasCloud) {
            return if (devListContact != null && devListContact.addType == 0) {
                DeviceVasLoadType.UN_SUPPORT_ALL
            } else {
                DeviceVasLoadType.LOAD_LOCAL_DATA
            }
        }
        Logger2.info(TAG, "device support vas")
        // Without location VAS support and without 4G, addType 0 gives UN_SUPPORT_ALL and other
        // add types give UN_SUPPORT_CLOUD.
        if (!devListContact.isSupportVas && !devListContact.isSupport4G()) {
            Logger2.info(TAG, "type_device_not_support_cloud")
            return if (devListContact.addType == 0) {
                DeviceVasLoadType.UN_SUPPORT_ALL
            } else {
                DeviceVasLoadType.UN_SUPPORT_CLOUD
            }
        }
        Logger2.info(TAG, "location support vas")
        // In the SaaS cloud branch only uploadCLoudStatus 0 reaches the picture window checks; any
        // other status gives OPEN_ALERT.
        return if (devListContact.gSupportSaasCloud) {
            if (devListContact.uploadCLoudStatus == 0) {
                // Order matters: pictures inside picDays give cloud data, otherwise 4G gives
                // NO_MESSAGE, otherwise an unexpired cloud gives UPDATE_CLOUD, else OPEN_CLOUD.
                if (isPicWithinDays(contact, pageLoadTime)) {
                    DeviceVasLoadType.LOAD_CLOUD_DATA
                } else if (contact.isSupport4G()) {
                    DeviceVasLoadType.NO_MESSAGE
                } else if (!contact.isCloudExpire) {
                    DeviceVasLoadType.UPDATE_CLOUD
                } else {
                    DeviceVasLoadType.OPEN_CLOUD
                }
            } else {
                DeviceVasLoadType.OPEN_ALERT
            }
        } else if (cloudEventStatus != 2) {
            DeviceVasLoadType.LOAD_LOCAL_DATA
        } else {
            Logger2.info(TAG, "supportEventAlarm")
            // Only uploadImageCloud 0 gives OPEN_ALERT; null and other values fall through to the
            // picture window chain.
            if (uploadImageCloud == 0) {
                return DeviceVasLoadType.OPEN_ALERT
            } else {
                // For -1 a device config request is sent, but the result is still computed in this
                // call from the current values.
                if (uploadImageCloud == -1) {
                    DeviceCommander.getInstance().requestDeviceConfig(
                        contact.getRealContactID(),
                        contact.contactPassword,
                        contact.getDeviceIp()
                    )
                }
                if (isPicWithinDays(contact, pageLoadTime)) {
                    DeviceVasLoadType.LOAD_CLOUD_DATA
                } else if (contact.isSupport4G()) {
                    DeviceVasLoadType.NO_MESSAGE
                } else if (!contact.isCloudExpire) {
                    DeviceVasLoadType.UPDATE_CLOUD
                } else {
                    DeviceVasLoadType.OPEN_CLOUD
                }
            }
        }
    }

    fun resolveAlertLoadType(contact: Contact, pageLoadTime: Long): DeviceVasLoadType {
        Logger2.info(TAG, "contact.storageDuration:${contact.storageDuration}")
        // For VAS devices only an explicit true from isAlertOpen goes on; false or a missing
        // service gives OPEN_ALERT.
        return if (contact.isSupportVas) {
            if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isAlertOpen(contact.contactId) == true
            ) {
                if (isPicWithinDays(contact, pageLoadTime)) {
                    DeviceVasLoadType.LOAD_CLOUD_DATA
                } else if (!contact.isCloudExpire) {
                    DeviceVasLoadType.UPDATE_CLOUD
                } else {
                    DeviceVasLoadType.OPEN_CLOUD
                }
            } else {
                DeviceVasLoadType.OPEN_ALERT
            }
        } else if (supportsTraffic(contact)) {
            if (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
                    ?.isAlertOpen(contact.contactId) == false
            ) {
                DeviceVasLoadType.OPEN_ALERT
            } else if (isPicWithinDays(contact, pageLoadTime)) {
                DeviceVasLoadType.LOAD_CLOUD_DATA
            } else {
                DeviceVasLoadType.NO_MESSAGE
            }
        } else {
            DeviceVasLoadType.UN_SUPPORT_CLOUD
        }
    }

    /**
     * Description: PTZ权限
     */
    fun hasPtzPermission(contactId: String?): Boolean {
        val contact = getContactById(contactId) ?: return false
        val supportFunction = contact.isSupportFunction(8)
        // PTZ is allowed only when contactType is neither 2 nor 5, the device is not panoramic and
        // function 8 is unsupported; it then needs isSupportShakeHead and either an addType other
        // than 2 or permission 3.
        if (contact.contactType != 2
            && contact.contactType != 5
            && !contact.isPanorama && !supportFunction
        ) {
            return contact.isSupportShakeHead && (2 != contact.addType || contact.hasPermission(3))
        }
        // Only the excluded device types are logged; a false from the shake-head rule above
        // returns without a log.
        Logger2.info(
            TAG, "hasPTZPermission: device is not support PTZ contactType: "
                    + contact.contactType + " , isPanorama: " + contact.isPanorama + ", isSupportFunction: " + supportFunction
        )
        return false
    }

    fun is180PanoramaDevice(contactId: String?): Boolean {
        val contact = getContactById(contactId)
        return contact?.is180Panorama() ?: false
    }

    fun is360PanoramaDevice(contactId: String?): Boolean {
        val contact = getContactById(contactId)
        return contact?.is360Panorama() ?: false
    }

    fun supportsTraffic(contact: Contact?): Boolean {
        return if (contact != null) {
            ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                ?.devSupportTraffic(contact.contactId)
                ?: false
        } else {
            false
        }
    }

    fun supportsTrafficById(contactId: String): Boolean {
        return ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportTraffic(contactId)
            ?: false
    }

    fun isPicWithinDays(contact: Contact, pageLoadTime: Long): Boolean {
        // Today is truncated to its start, and pageLoadTime is taken as seconds and scaled to
        // millis.
        val now = DateUtils.getDayStartTruncatedMillis(System.currentTimeMillis())
        val startTime = pageLoadTime * 1000
        val offset = now - startTime
        // The 24L keeps the product in Long. With picDays 7 the window is 604,800,000 ms, and a
        // load 3 days before today's start gives 259,200,000, so the result is true. A load later
        // than today's start gives a negative offset, which is always true.
        return offset < contact.picDays * 24L * 60 * 60 * 1000
    }

    fun canMonitorDevice(contactId: String): Boolean {
        val contact = getContactById(contactId)
        return contact?.canMonitor() ?: false
    }

    fun isVasServerActivated(contactId: String?): Boolean {
        // A null id is false, and a missing service yields null, which never equals ACTIVATED.
        return contactId != null && (IDevPayServerApi.ServerType.ACTIVATED
                == ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
            ?.devVasServerStatus(contactId))
    }

    fun hasSpecialConfigFunction(contactId: String?): Boolean {
        val contact = getContactById(contactId) ?: return false
        // Negative values are rejected, and bit 9 is tested otherwise: 512 gives true and 511
        // gives false.
        return contact.configFunction >= 0 && 1 == (contact.configFunction shr 9 and 1)
    }

    fun isPanoramaDevice(devId: String?): Boolean {
        val contact = getContactById(devId)
        return contact?.isPanorama ?: false
    }

    /**
     * A double-camera device reports its zoom lens state: 2 (shown) or 1 (selected), -1 until known.
     */
    fun isDoubleCamera(contactId: String?): Boolean {
        val status = getContactById(contactId)?.contactConfig?.doubleCameraZoomStatus ?: return false
        return status == 1 || status == 2
    }

    /**
     * PTZ control on the live view: with checkPermission, the PTZ permission rule (hasPtzPermission);
     * without it, only the device's shake-head support.
     */
    fun isSupportPtzControl(contactId: String?, checkPermission: Boolean): Boolean =
        if (checkPermission) hasPtzPermission(contactId) else isShakeHeadSupported(contactId)

    /**
     * Nothing in the tree tells a bulb camera apart: no device counts as one (README).
     */
    fun isBULB(contactId: String?): Boolean = false

    fun isLowPowerDevice(contactId: String): Boolean {
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val supportSavePower = api?.supportSavePower(contactId) ?: false
        val level = api?.getDevBatteryLevel(contactId) ?: 0f
        // A missing service gives level 0, but supportSavePower is then false, so the result is
        // false; level 20 counts as low and 20.5 does not.
        return supportSavePower && level <= 20
    }

    /**
     * Description: 是否支持摇头
     */
    fun isShakeHeadSupported(contactId: String?): Boolean {
        val contact = getContactById(contactId) ?: return false
        val supportFunction = contact.isSupportFunction(8)
        // Same exclusions as hasPtzPermission, with no addType or permission check.
        return !(supportFunction || contact.contactType == 2
                || contact.contactType == 5 || contact.isPanorama
                || !contact.isSupportShakeHead)
    }

    fun hasCloudPermission(contactId: String?): Boolean {
        val contact = getContactById(contactId)
        // A non-shared device (addType not 2) always has cloud permission; a shared one needs
        // permission 4.
        return if (contact != null) 2 != contact.addType || contact.hasPermission(4) else false
    }

    /**
     * Description: 检查设备是否是Pro Writable设备
     */
    fun isProWritable(contactId: String?): Boolean {
        // The result comes entirely from Uint32Checker.isOutOfUint32Range, and it chooses category
        // 1 in getDeviceCategory and the alert path in getDeviceEventLoadType.
        return Uint32Checker.isOutOfUint32Range(contactId)
    }

    fun isSharedDevice(contactId: String?): Boolean {
        val contact = getContactById(contactId)
        return contact != null && contact.addType == 2
    }

    /**
     * Bridges the callback to readDeviceInfo's continuation; it expects only one of onSuccess or
     * onError per read, since resuming a continuation twice throws IllegalStateException.
     */
    class DeviceInfoCallback(private val cont: CancellableContinuation<Boolean>) :
        DeviceResultCallback {
        override fun onSuccess() {
            Logger2.info(TAG, "getDeviceMsg success")
            cont.resume(true)
        }

        override fun onError(errorCode: Int, msg: String?) {
            Logger2.info(TAG, "getDeviceMsg success")
            cont.resume(false)
        }
    }

    /**
     * One tag is shared by every log line here, the callback's included.
     */
    private const val TAG = "DeviceUtils"
}
