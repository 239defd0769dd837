/*
 * Answers device queries for the Prinodex solution: whether a device may be shared, a snapshot of
 * its properties, and switching its power. getIotProps first decides capabilities. It then fills
 * firmware, camera count, power supply, SD card and SIM data from IDevModelInfoApi, and takes
 * power and online state from the device model info. The permission check and setPowerStatus both
 * need the device's record in IDevListApi before they can succeed.
 */
package com.prinodex.impl_plugin.component

import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.IoTProps
import com.gw.gwiotapi.entities.PowerSupplyInfo
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SDCardInfo
import com.gw.gwiotapi.entities.SimCardInfo
import com.gw.gwiotapi.entities.Solution
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.lib_json_kit.GsonKit
import com.landalia.t_saas.bean.action.CameraOnStatus
import app.componentlocator.ServiceLocator
import device.api.ShareApi
import logging.Logger2
import app.device.permission.DevicePermissionUtils

/**
 * Prinodex implementation of ShareApi. Collaborators are looked up through ServiceLocator on every
 * call, and a missing one becomes a Result2.Failure rather than an exception.
 */
object PrinodexPropComponent : ShareApi {
    override val solution = Solution.PRINODEX

    /**
     * The answer comes from DevicePermissionUtils.canShareDevice applied to the device-list
     * record; a missing API or record gives Failure, never false.
     */
    override suspend fun getCloudPlaybackPermission(device: IDevice): Result2<Boolean> {
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            ?: return Result2.Failure("CompoApi devListApi is null")
        val contact =
            devListApi.getDevInfoWithDevId(device.deviceId) ?: return Result2.Failure("contact is null")
        return Result2.Success(DevicePermissionUtils.canShareDevice(contact))
    }

    override suspend fun getIotProps(device: IDevice): Result2<IoTProps> {
        // POWER_ON_OFF is added only when supportTurnOnOff returns exactly true; a missing API or
        // a false answer gives an empty set.
        val capabilities = if (ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.supportTurnOnOff(device.deviceId) == true) {
            setOf(IoTProps.Capability.POWER_ON_OFF)
        } else {
            emptySet()
        }

        val ioTProps = IoTProps(capabilities)
        // 设备模型相关信息
        ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.apply {
            ioTProps.firmwareVer = getDevVersion(device.deviceId)
            ioTProps.camCount = getDeviceCamCount(device.deviceId)
            val isSupportBattery = isSupportBattery(device.deviceId)
            val devBatteryLevel = getDevBatteryLevel(device.deviceId)
            val devChargeMode = getDeviceChargeMode(device.deviceId)
            // Mode follows battery support and charge mode: battery with mode 1 gives
            // BATTERY_EXTERNAL and isCharging true; battery with any other mode gives BATTERY; no
            // battery gives EXTERNAL and isCharging false even when mode is 1.
            ioTProps.powerSupplyInfo = PowerSupplyInfo(
                mode = if (isSupportBattery) {
                    if (devChargeMode == 1) {
                        PowerSupplyInfo.Mode.BATTERY_EXTERNAL
                    } else {
                        PowerSupplyInfo.Mode.BATTERY
                    }
                } else {
                    PowerSupplyInfo.Mode.EXTERNAL
                },
                isCharging = isSupportBattery && devChargeMode == 1,
                batteryLevel = devBatteryLevel.toDouble(),
            )

            // SD卡信息
            getSDInfo(device.deviceId)?.let { sdInfo ->
                Logger2.info("PrinodexPropComponent", "tf info:${GsonKit.toJson(sdInfo)}")
                // The raw tfCardStatus is matched against Status raw codes; an unknown code is
                // reported as NO_CARD.
                ioTProps.sdCardInfo = SDCardInfo(
                    total = sdInfo.totalSpace,
                    free = sdInfo.remainSpace,
                    status = SDCardInfo.Status.NO_CARD.findSdCardStatus(sdInfo.tfCardStatus)
                )
            }

            // sim卡信息
            get4GInfo(device.deviceId)?.let { fourGInfo ->
                Logger2.info("PrinodexPropComponent", "fourGInfo:${GsonKit.toJson(this@PrinodexPropComponent)}")
                // SIM info is filled only when the first ICCID is non-empty; otherwise simCardInfo
                // is left unassigned even though 4G info exists.
                if (!fourGInfo.iccId.isNullOrEmpty()) {
                    ioTProps.simCardInfo = SimCardInfo(
                        iccid = fourGInfo.iccId,
                        iccid2 = fourGInfo.iccId2,
                        imei1 = fourGInfo.imei1,
                        imei2 = fourGInfo.imei2,
                        moduleType = fourGInfo.moduleType,
                        mccmnc = fourGInfo.mccMnc
                    )
                }
            }
        }

        // Model info is looked up again here, outside the apply block, so power and online state
        // are still computed when that block was skipped; a missing API leaves devModelInfo null.
        val devModelInfo =
            ServiceLocator.getInstance().getApi(IDevModelInfoApi::class.java)?.getDevModelInfo(device.deviceId)
        // A device without on/off capability is always reported as on. With the capability, it is
        // on only when the camera status is OPEN, so null model info reads as off.
        if (capabilities.contains(IoTProps.Capability.POWER_ON_OFF)) {
            ioTProps.isPowerOn = devModelInfo?.action?.cameraOn?.hasOpenCamera() == CameraOnStatus.OPEN
        } else {
            ioTProps.isPowerOn = true
        }
        Logger2.info("PrinodexPropComponent", "isPowerOn ${ioTProps.isPowerOn}")

        // Only an explicit 0 means offline: a missing model info, readOnly or online value
        // compares null != 0 and reports online.
        val isOnline = devModelInfo?.readOnly?.online?.value != 0
        ioTProps.isOnline = isOnline
        return Result2.Success(ioTProps)
    }

    /**
     * The device must have a list record before setDevicePowerOn is called; a false result from
     * that call becomes Failure, so Success always carries true.
     */
    suspend fun setPowerStatus(powerOn: Boolean, device: IDevice): Result2<Boolean> {
        val devListApi = ServiceLocator.getInstance().getApi(IDevListApi::class.java)
            ?: return Result2.Failure("CompoApi devListApi is null")
        val contact = devListApi.getDevInfoWithDevId(device.deviceId)
            ?: return Result2.Failure("contact is null")
        val result = devListApi.setDevicePowerOn(device.deviceId, powerOn)
        return if (result) {
            Result2.Success(result)
        } else {
            Result2.Failure("change power status failed")
        }
    }
}
