/*
 * Chooses and opens a fallback network-configuration mode after the current one. getSecAddMode
 * maps the entity's numeric configType to a mode string, removes that mode from the entity's
 * allSupportMode list, and picks a replacement from what is left. goToSecondConfigType takes such
 * a mode string, rewrites configType, launches the matching screen and finishes the calling
 * activity. Both functions change the passed ConfigNetEntity in place, so the caller's entity
 * carries the new state into the launched screen.
 */
package com.landalia.compo_impl_confignet.utils

import android.app.Activity
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.apconfig.ApConfigActivity
import com.landalia.compo_impl_confignet.ui.autoconnect.AutoConnectDevWifiActivity
import com.landalia.compo_impl_confignet.ui.configwifi.ConfigWifiActivity
import com.landalia.compo_impl_confignet.ui.connectble.ConnectBleActivity
import com.landalia.compo_impl_confignet.ui.qrcodeconfig.QRCodeConfigActivity
import com.landalia.compo_impl_confignet.ui.wirednet.ConfirmConnectLineActivity
import app.device2.Uint32Checker
import app.device3.DeviceInfo2
import logging.Logger2

object SecondConfigTypeKit {

private const val TAG = "SecondConfigTypeKit"

/**
 * Returns null when the entity, its mode list or its configType is null, or when no candidate
 * remains.
 */
fun getSecAddMode(configNetEntity: ConfigNetEntity?): String? {

    val allSupportMode = configNetEntity?.allSupportMode
    val addMode = configNetEntity?.configType
    Logger2.info("SecondConfigTypeKit", "getSecAddMode :${configNetEntity}")
    var secondConfigType: String? = null
    if (configNetEntity != null && allSupportMode != null && addMode != null) {
        // configType 5 and 6 both count as bluetooth, and 3 counts as "64". Any other value,
        // including 1, falls to SMART.
        val currentMode = when (addMode) {
            0 -> AddModeString.AP
            3 -> AddModeString.CAR_WIFI
            2 -> AddModeString.WIRE_CONFIG
            5 -> AddModeString.BLUETOOTH
            6 -> AddModeString.BLUETOOTH
            else -> AddModeString.SMART
        }
        // This removes the mode from the entity's own list, not a copy, so later screens no longer
        // see the current mode.
        if (allSupportMode.contains(currentMode)) allSupportMode.remove(currentMode)
        // 优先蓝牙
        secondConfigType = if (allSupportMode.contains(AddModeString.BLUETOOTH)) {
            AddModeString.BLUETOOTH
        } else if (allSupportMode.contains("${configNetEntity.serverBestConfig}")) {
            "${configNetEntity.serverBestConfig}"
        } else if (!Uint32Checker.isOutOfUint32Range(configNetEntity.mDeviceId)) {
            pickSecondMode(allSupportMode)
        } else {
            pickPriorityMode(allSupportMode)
        }
        Logger2.info(
            TAG,
            "getSecAddMode allModes:$allSupportMode," +
                    " currentMode:$currentMode," +
                    " secondConfigType:$secondConfigType"
        )
    }
    return secondConfigType
}

/**
 * Order used when mDeviceId is inside the uint32 range: SMART, then AP, then wired.
 */
private fun pickSecondMode(modes: List<String>): String? {
    return when {
        modes.contains(AddModeString.SMART) -> AddModeString.SMART
        modes.contains(AddModeString.AP) -> AddModeString.AP
        modes.contains(AddModeString.WIRE_CONFIG) -> AddModeString.WIRE_CONFIG
        else -> null
    }
}

/**
 * Order used when mDeviceId is outside the uint32 range: bluetooth, AP, SMART, then wired.
 */
private fun pickPriorityMode(modes: List<String>): String? {
    return when {
        modes.contains(AddModeString.BLUETOOTH) -> AddModeString.BLUETOOTH
        modes.contains(AddModeString.AP) -> AddModeString.AP
        modes.contains(AddModeString.SMART) -> AddModeString.SMART
        modes.contains(AddModeString.WIRE_CONFIG) -> AddModeString.WIRE_CONFIG
        else -> null
    }
}

/**
 * Each branch sets configType before launching the screen, because the launched screen receives
 * this same entity. The calling activity is always finished.
 */
fun goToSecondConfigType(
    context: Activity, addMode: String, configNetEntity: ConfigNetEntity
) {
    Logger2.info(TAG, "goToSecondConfigType addMode:$addMode, configNetEntity:$configNetEntity")
    when (addMode) {
        AddModeString.WIRE_CONFIG -> {
            // The wired path keeps its mode in allSupportMode, unlike the AP path and the default
            // path.
            configNetEntity.configType = 2
            ConfirmConnectLineActivity.launch(context, configNetEntity)
            context.finish()
            return
        }

        AddModeString.AP -> {
            configNetEntity.allSupportMode.remove(addMode)
            configNetEntity.configType = 0
            // 4G devices in AP mode go to the QR-code screen instead of the Wi-Fi entry screen.
            if (configNetEntity.is4GDevice) {
                QRCodeConfigActivity.launch(context, configNetEntity, false)
            } else {
                ConfigWifiActivity.start(context, configNetEntity)
            }
            context.finish()
            return
        }
        /**
         * 蓝牙配网
         */
        AddModeString.BLUETOOTH -> {
            // Records a failed 4G-first attempt only when leaving configType 3 after being entered
            // from the config-net settings page with 4G-first priority. This check must come
            // before configType is overwritten with 5.
            if (configNetEntity.configType == 3 && configNetEntity.fromSettingPage == ConfigNetEntity.FromSettingEnter.FROM_CONFIG_NET && configNetEntity.wifi4GPriority == ConfigNetEntity.Wifi4GPriority.FOUR_G_FIRST) {
                configNetEntity.is4GPriorityConfigFailed = true
            }
            configNetEntity.configType = 5
            ConnectBleActivity.launch(context, configNetEntity)
            context.finish()
            return
        }
    }
    // Any other mode string, including "4" and "64", ends up here with configType 1.
    configNetEntity.allSupportMode.remove(addMode)
    configNetEntity.configType = 1
    // The device-Wi-Fi screens need both a saved Wi-Fi name and a password. If either is missing,
    // the Wi-Fi entry screen is shown first.
    if (configNetEntity.wifiName != null && configNetEntity.wifiPwd != null) {
        if (isOppoBrand()) {
            ApConfigActivity.start(context, configNetEntity)
        } else {
            AutoConnectDevWifiActivity.start(context, configNetEntity)
        }
    } else {
        ConfigWifiActivity.start(context, configNetEntity)
    }

    context.finish()
}

/**
 * Compares the upper-cased device brand against three fixed brand names. A match sends the user to
 * ApConfigActivity instead of AutoConnectDevWifiActivity.
 */
private fun isOppoBrand(): Boolean {
    val deviceBrand: String = DeviceInfo2.getDeviceBrand().uppercase()

    return deviceBrand.equals("REALME") || deviceBrand.equals("ONEPLUS") || deviceBrand.equals(
        "OPPO"
    )
}

/**
 * Mode codes, compared as exact strings against allSupportMode entries.
 */
private object AddModeString {
    const val BLUETOOTH = "16"
    const val SMART = "4"
    const val AP = "32"
    const val CAR_WIFI = "64"
    const val WIRE_CONFIG = "32768"
}
}
