/*
 * Pairs an optional BLE scan result with list-row display settings and the device's name and id,
 * as a JSON-serializable entity.
 */
package com.landalia.compo_impl_confignet.entity

import android.bluetooth.le.ScanResult

import com.landalia.lib_json_kit.IJsonEntity

data class ScanBleEntity(
    var scanResult: ScanResult? = null,
    var itemBg: Int? = null,
    var needDivider: Boolean = false,
    var deviceName: String,
    var topMargin: Int =0,
    var deviceId: String,
) : IJsonEntity
