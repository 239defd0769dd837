/*
 * Computes an integer of feature flags for one Contact. It starts from a value chosen by
 * contactType and addType, then sets or clears bits with BitUtils.setBit. The inputs are device
 * fields, IDevPayServerApi answers, DevAIBoxKits and the app locale. Order matters: bit 2 is
 * cleared after the per-type branch, and the ICS and then the AI box bits are added only while
 * BitUtils.bitCount reports fewer than 2.
 */
package devlist.banner

import com.landalia.api_dev_list.api.IDevPayServerApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.impl_dev_list.kits.DevAIBoxKits
import app.app.AppBuildInfo
import app.bits.BitUtils
import app.componentlocator.ServiceLocator
import app.device.permission.DevicePermissionUtils
import app.locale2.ChineseLocaleUtils
import logging.Logger2

object DevSupportFunctionKits {
    fun computeDevFunction2(devInfo: Contact): Int {
        var devSupportFunction: Int
        // Debug-only logging; it queries IDevModelInfoApi and DevicePermissionUtils just to print
        // their values.
        if (AppBuildInfo.isDebug) {
            Logger2.info(TAG, "computeDevFunction(..), deviceId = " + devInfo.contactId +
                    ", devInfo.isSupport4G = " + devInfo.isSupport4G +
                    ", DeviceInfoUtils.getInstance().isSupport4G(devInfo.contactId) = " +
                    ServiceLocator.getInstance()
                        .getService(IDevModelInfoApi::class.java)?.isSupport4G(devInfo.contactId) +
                    ", DevPermissionUtils.hasBuyCloudPermission(devInfo) = " + DevicePermissionUtils.hasDeviceAccess(
                devInfo
            ) +
                    ", devInfo.supportAiBox = " + devInfo.supportAiBox +
                    ", ")
        }
        // Contact types 2 and 11 take fixed values and skip the AI, traffic and value-added checks
        // below; every other type goes through them.
        when (devInfo.contactType) {
            2 -> {
                devSupportFunction = 36
            }
            11 -> {
                devSupportFunction = 4
            }
            else -> {
                // Both paths start from 4; only when addType is not 2 does supportAI == 1 set bit
                // 4.
                if (devInfo.addType == 2) {
                    devSupportFunction = 4
                } else {
                    devSupportFunction = 4
                    devSupportFunction =
                        BitUtils.setBit(devSupportFunction, 4, devInfo.supportAI == 1)
                }
                // A missing IDevPayServerApi counts as false here and in the later checks.
                devSupportFunction = BitUtils.setBit(
                    devSupportFunction, 9,
                    ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                        ?.devSupportTraffic(devInfo.contactId) ?: false
                )
                // 三个条件都会先求值，再进行组合
                devSupportFunction = BitUtils.setBit(
                    devSupportFunction,
                    8,
                    DevicePermissionUtils.hasDeviceAccess(devInfo) and
                            (ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                                ?.devSupportVas(devInfo.contactId) ?: false) and
                            !(ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)
                                ?.devHideVas(devInfo.contactId) ?: false)
                )
                Logger2.info(TAG, "computeDevFunction(..), deviceId = " + devInfo.contactId + ", devSupportFunction = " + devSupportFunction)
            }
        }
        // Runs for every branch, after the per-type values, so the count tested below never
        // includes bit 2.
        devSupportFunction = BitUtils.setBit(devSupportFunction, 2, false)
        // The non-short-circuit and means devSupportICS is queried even when the count is already
        // 2 or more; because this check comes first, setting bit 7 can raise the count to 2 and
        // block the AI box bit.
        if ((BitUtils
                .bitCount(devSupportFunction) < 2) and
            (ServiceLocator.getInstance().getService(IDevPayServerApi::class.java)?.devSupportICS(devInfo.contactId) ?: false)
        ) {
            devSupportFunction =
                BitUtils.setBit(devSupportFunction, 7, true)
        }
        // With &&, bitCount is only checked for AI box devices.
        if ((DevAIBoxKits.isAiBoxDevice(devInfo.contactId))
            && BitUtils
                .bitCount(devSupportFunction) < 2
        ) {
            Logger2.info(TAG, "supportAiBox = " + devInfo.supportAiBox + ", true")
            devSupportFunction =
                BitUtils.setBit(devSupportFunction, 6, true)
        }
        // This runs after both count checks, so a bit 4 that counted toward them is still cleared
        // here.
        if (!ChineseLocaleUtils.isChineseLocale(AppBuildInfo.application)) {
            // 非中文语言，清除功能位 4
            devSupportFunction =
                BitUtils.setBit(devSupportFunction, 4, false)
        }
        return devSupportFunction
    }

    private const val TAG = "DevSupportFunctionKits"
}
