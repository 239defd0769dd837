/*
 * Decides whether a device may use a feature by combining the model's support flag from
 * IDevModelInfoApi with the contact's permission from DevicePermissionUtils and, for some
 * features, the AP-mode state. A missing service or unknown device id makes its operand false, so
 * a check fails unless the other side of an OR holds. The operators short-circuit, so nothing
 * after a failing operand is queried.
 */
package com.landalia.impl_monitor.utils

import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import com.landalia.api_ap_mode.api.IApModeApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi

object DeviceCapabilityChecker {

    /**
     * Needs model support, extended access and no AP mode; laser mode uses the same rule.
     */
    fun isExpelCtrlSupported(deviceId: String): Boolean {

        return (ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.isSupportExpelCtrl(deviceId) ?: false) && ((DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false) && !(ServiceLocator.getInstance()
            .getService(IApModeApi::class.java)?.isApMode() ?: false))
    }

    fun isLaserModeSupported(deviceId: String): Boolean {
        return (ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.isSupportLaserMode(deviceId) ?: false) && ((DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false) && !(ServiceLocator.getInstance()
            .getService(IApModeApi::class.java)?.isApMode() ?: false))
    }

    /**
     * Either extended access or a restricted permission is enough, and the model must support
     * video calls. Talk and open-lock follow the same pattern but check support first.
     */
    fun isVideoCallSupported(deviceId: String): Boolean {

        return ((DeviceUtils.getContactById(deviceId)?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false) || (DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.isRestricted(it) } ?: false)) && (ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.devSupportVideoCall(deviceId) ?: false)
    }

    /**
     * Unlike expel and laser, AP mode here grants the feature without extended access. Elvis binds
     * tighter than ||, so a missing AP service only removes that alternative.
     */
    fun isWhiteLightSupported(deviceId: String): Boolean {
        return (ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.isSupportWhiteLight(deviceId) ?: false) && ((DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false) || ServiceLocator.getInstance()
            .getService(IApModeApi::class.java)?.isApMode() ?: false)
    }

    fun isTalkSupported(deviceId: String): Boolean {
        return (ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.isSupportTalk(deviceId) ?: false) && ((DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false) || (DeviceUtils.getContactById(
            deviceId
        )?.let { DevicePermissionUtils.isRestricted(it) } ?: false))
    }

    fun isOpenLockSupported(deviceId:String) : Boolean{
        return (ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.supportOpenLock(deviceId) ?: false)
                && (
                (DeviceUtils.getContactById(
                    deviceId
                )?.let { DevicePermissionUtils.canUseExtendedAccess(it) } ?: false)

                        || (DeviceUtils.getContactById(
                    deviceId
                )?.let { DevicePermissionUtils.isRestricted(it) } ?: false))
    }


}
