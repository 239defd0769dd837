/*
 * Keeps Device objects in a synchronized map keyed by device id, while getModelInfo and every
 * setter forward to the PrinodexComposeModel instance obtained for that id. The map and the model
 * instances are separate stores: putDevice, getDevice and remove touch only the map, and the
 * setters never touch it, so removing a device leaves its model data in place.
 */
package com.landalia.t_saas.kits.dev_model

import com.landalia.t_saas.bean.Action
import com.landalia.t_saas.bean.ModelInfo
import com.landalia.t_saas.bean.ProConst
import com.landalia.t_saas.bean.ProReadOnly
import com.landalia.t_saas.bean.ProUser
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.bean.penetrate.Device

import java.util.Collections

class DeviceStore {
    /**
     * Collections.synchronizedMap locks each single get, put and remove on the map, but iterating
     * it still requires the caller to synchronize on the map.
     */
    val devices = Collections.synchronizedMap(mutableMapOf<String, Device>())

    /**
     * Model data lives in the per-device PrinodexComposeModel instance, not in the devices map.
     * No device (a page without a chosen camera) has no model.
     */
    fun getModelInfo(deviceId: String?): ModelInfo? =
        deviceId?.let { PrinodexComposeModel.getInstance(it).getModelInfo() }

    fun getDevice(deviceId: String): Device? =
        devices[deviceId]

    fun setAction(
        deviceId: String,
        value: Action,
    ) {
        PrinodexComposeModel.getInstance(deviceId).setAction(value)
    }

    fun setModelInfo(
        deviceId: String,
        value: ModelInfo,
    ): ModelInfo {
        // Returns the argument unchanged after storing it in the model.
        PrinodexComposeModel.getInstance(deviceId).setModelInfo(value)
        return value
    }

    fun setProConst(
        deviceId: String,
        value: ProConst,
    ) {
        PrinodexComposeModel.getInstance(deviceId).setProConst(value)
    }

    fun setProReadOnly(
        deviceId: String,
        value: ProReadOnly,
    ) {
        PrinodexComposeModel.getInstance(deviceId).setProReadonly(value)
    }

    fun setProUser(
        deviceId: String,
        value: ProUser,
    ) {
        PrinodexComposeModel.getInstance(deviceId).setProUser(value)
    }

    fun setProWritable(
        deviceId: String,
        value: ProWritable,
    ) {
        PrinodexComposeModel.getInstance(deviceId).setProWritable(value)
    }

    fun putDevice(
        deviceId: String,
        device: Device,
    ) {
        devices[deviceId] = device
    }

    fun prepare(deviceId: String) {
    }

    fun clear() {
    }

    fun remove(deviceId: String) {
        devices.remove(deviceId)
    }
}
