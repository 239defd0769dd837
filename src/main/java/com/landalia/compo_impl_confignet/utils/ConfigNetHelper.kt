/*
 * Prepares the data for adding a device. fetchDevConnectInfo asks the account HTTP service for
 * connection info, but only for IDs outside the uint32 range, and returns the parsed
 * DevConnectInfo or null through DevConnectInfoCallback. createConfigNetEntity turns that info,
 * the scanned network modes and the caller's flags into a ConfigNetEntity: it derives the 4G
 * flags, a Wi-Fi channel bitmask and the charge type, then attaches a ConfigNetData built from the
 * entity.
 */
package com.landalia.compo_impl_confignet.utils

import app.bits.BitUtils
import com.google.gson.JsonObject
import com.landalia.api_webview.entity.ConfigNetData
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity.DeviceChargeType
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity.WifiChannelBit
import com.landalia.compo_impl_confignet.entity.DevConnectInfo
import com.landalia.compo_impl_confignet.entity.QRcodeScanNetworkMode
import com.landalia.lib_json_kit.GsonUtils
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import app.componentlocator.ServiceLocator
import app.device2.Uint32Checker
import logging.Logger2

object ConfigNetHelper {


    /**
     * True only when both "4" and "64" are present and "2048" is absent: ["4","64"] gives true,
     * while ["4","64","2048"] and ["4"] give false.
     */
    fun is4GWifiDevice(allSupportMode: List<String>): Boolean {
        return (allSupportMode.containsAll(listOf("4", "64"))
                && allSupportMode.contains("2048") == false)
    }

    /**
     * scanType 6 wins over any addType. After that, addType 1 and 0 pick their texts, and null or
     * any other value falls through to the last text.
     */
    fun getAddButtonText(addType: Int?, scanType: Int?): String {
        return if (scanType != null && 6 == scanType) {
            "\u84dd\u7259\u5f39\u7a97"
        } else if (addType != null && addType == 1) {
            "4G\u6dfb\u52a0"
        } else if (addType != null && addType == 0) {
            "WiFi\u6dfb\u52a0"
        } else {
            "\u626b\u4e00\u626b"
        }

    }

    fun fetchDevConnectInfo(
        deviceId: String, deviceType: String, region: String,
        resultCallback: (DevConnectInfo?) -> Unit
    ) {
        // IDs within the uint32 range skip the network call and get null at once, on the caller's
        // thread.
        if (Uint32Checker.isOutOfUint32Range(deviceId)) {
            // Falls back to the YOSEE instance when the AccountMgrApi service or its manager is
            // null.
            val accountMgr: AccountMgr =
                ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.getAccountMgr()
                    ?: AccountMgrInstance.YOSEE.get()
            accountMgr.httpService.getDevConnectInfo(
                deviceId,
                deviceType,
                region,
                DevConnectInfoCallback(resultCallback)
            )
        } else {
            resultCallback(null)
        }
    }

    fun createConfigNetEntity(
        mDeviceId: String?,
        entityType: Int?,
        addPath: Int,
        deviceType: Int? = null,
        isNeedRecharge: Boolean = false,
        isSimRemind: Boolean = false,
        devVersion: String = "",
        serverBestConfig: Int = 0,
        deviceHasBind: Boolean = false,
        mode: QRcodeScanNetworkMode? = null,
        info: DevConnectInfo? = null,
        productModule: String,
        devBleName: String
    ): ConfigNetEntity {
        val masterPwd = arrayOf("", "")
        val visitorPwd = arrayOf("", "")

        val configNetEntity =
            if (entityType != null) ConfigNetEntity(entityType) else ConfigNetEntity()
        configNetEntity.deviceType = deviceType ?: -1
        configNetEntity.mDeviceId = mDeviceId
        configNetEntity.masterPwd = masterPwd
        configNetEntity.visitorPwd = visitorPwd
        configNetEntity.addPath = addPath
        configNetEntity.serverBestConfig = serverBestConfig
        configNetEntity.deviceHasBind = deviceHasBind

        // Without supportNetMode, the mode list and both 4G flags keep the entity's defaults.
        // addAll appends to the list rather than replacing it.
        mode?.supportNetMode?.let {
            configNetEntity.allSupportMode.addAll(it)
            configNetEntity.is4GWifiDev = is4GWifiDevice(it)
            // A 4G-Wi-Fi device is never also flagged as plain 4G, even when mode.is4GDevice() is
            // true.
            configNetEntity.is4GDevice = mode.is4GDevice() && !is4GWifiDevice(it)
        }
        // Bitmask of supported bands: a mode with both bands sets both bits, and a null mode
        // leaves 0.
        var supportWifiChannel = 0
        if (true == mode?.support24Wifi()) {//支持2.4G
            supportWifiChannel = BitUtils.setBit(
                supportWifiChannel,
                WifiChannelBit.CHANNEL_2_4G.value,
                true
            )
        }
        if (true == mode?.support5Wifi()) {//支持5G
            supportWifiChannel = BitUtils.setBit(
                supportWifiChannel,
                WifiChannelBit.CHANNEL_5G.value,
                true
            )
        }
        configNetEntity.devSupportWifiChannel = supportWifiChannel

        // 设备支持电源模式
        val chargeType: DeviceChargeType = if (mDeviceId != null) {
            // A null ID gives UNKNOWN. An in-range ID, or one without devFuncCfg, gives PLUGGED.
            // Only an out-of-range ID whose devFuncCfg has bit 2 set, as read by BitUtils.getBit,
            // gives BATTERY.
            if (Uint32Checker.isOutOfUint32Range(mDeviceId)) {
                if (info?.devFuncCfg != null) {
                    if (BitUtils.getBit(info.devFuncCfg!!, 2) == 1) {//1--电池
                        DeviceChargeType.BATTERY
                    } else {
                        DeviceChargeType.PLUGGED
                    }
                } else {
                    DeviceChargeType.PLUGGED
                }
            } else {
                DeviceChargeType.PLUGGED
            }
        } else {
            DeviceChargeType.UNKNOWN
        }
        configNetEntity.deviceChargeType = chargeType

        configNetEntity.isNeedRecharge = isNeedRecharge
        configNetEntity.isSimRemind = isSimRemind
        configNetEntity.devVersion = devVersion
        // Set before ConfigNetData is built so it picks this up; missing info gives 0.
        configNetEntity.devType = info?.devType ?: 0

        // Built from the entity's current values, so it must come after addPath, mDeviceId and
        // devType are set.
        ConfigNetData(
            "", productModule, 0, configNetEntity.mDevSN, configNetEntity.mDeviceId, "", "",
            configNetEntity.addPath, devBleName, configNetEntity.devType
        ).also { configNetEntity.configNetData = it }

        Logger2.info("BleDialogKit", "initConfigNetEntity configNetEntity:$configNetEntity")
        return configNetEntity
    }

    /**
     * Adapts SubscriberListener to the plain callback, so any failure reaches the caller as null.
     */
    private class DevConnectInfoCallback(private val resultCallback: (DevConnectInfo?) -> Unit) :
        SubscriberListener {

        override fun onStart() {}

        override fun onFail(throwable: Throwable) {
            resultCallback(null)
        }

        override fun onSuccess(jsonObject: JsonObject) {
            Logger2.info("BleDialogKit", "getBestAddType onSuccess:$jsonObject")
            // A missing or JSON-null data member yields null. Otherwise the data object is
            // re-serialised and parsed into DevConnectInfo.
            val info: DevConnectInfo? = if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull) {
                GsonUtils.fromJson(
                    jsonObject.get("data")
                        .asJsonObject.toString(), DevConnectInfo::class.java
                )
            } else null
            resultCallback(info)
        }
    }

}
