/*
 * Stores per-device and per-user monitor view settings in a key-value file named "monitor". The
 * init block must register that file's config before looking up the store. Keys are fixed prefixes
 * with the device or user ids appended directly. Every getter falls back to its default, and every
 * setter does nothing, when store is null.
 */
package com.landalia.impl_monitor.utils

import app.app.AppBuildInfo
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import app.keyvalue.StorageManager

object MonitorKvStore {
    /**
     * Null when the lookup finds no store for "monitor".
     */
    val store: KeyValueStore?

    init {
        KeyValueManager.getInstance().addConfig(
            KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "monitor", null, 2)
        )
        store = KeyValueManager.getInstance().findServiceByFileName("monitor")
    }

    /**
     * Empty string when nothing is saved or the store is missing. It reads the same key that
     * setFunctionItems writes.
     */
    fun getFunctionItems(deviceId: String, userId: String): String =
        store?.getString("key_value_function_items$deviceId$userId", "") ?: ""

    /**
     * Null when no layout has been saved for the device.
     */
    fun getThreeCameraLayout(deviceId: String): String? =
        store?.getString("three_camera_layout$deviceId", null)

    /**
     * Returns null, not 0, when the key is absent, so callers can tell an unset type from a stored
     * 0.
     */
    fun getVideoViewType(deviceId: String): Int? =
        store?.takeIf { it.contains("video_view_type$deviceId") }?.getInt("video_view_type$deviceId", 0)

    fun isNotMindOpenLaser(): Boolean =
        store?.getBoolean("key_not_mind_open_laser", false) ?: false

    fun isVideoLandGuide(userId: String): Boolean =
        store?.getBoolean("video_land_guide$userId", false) ?: false

    fun isSavePowerWindow(userId: String): Boolean =
        store?.getBoolean("save_power_window$userId", false) ?: false

    fun setFunctionItems(deviceId: String, userId: String, itemsJson: String) {
        store?.put("key_value_function_items$deviceId$userId", itemsJson)
    }

    fun setVideoLandGuide(userId: String, value: Boolean) {
        store?.put("video_land_guide$userId", value)
    }

    fun setThreeCameraLayout(deviceId: String, camIdList: String) {
        store?.put("three_camera_layout$deviceId", camIdList)
    }

    fun setVideoViewType(deviceId: String, value: Int) {
        store?.put("video_view_type$deviceId", value)
    }

    fun setSavePowerWindow(userId: String, value: Boolean) {
        store?.put("save_power_window$userId", value)
    }

    /**
     * A single flag shared by all users and devices, because its key has no id appended.
     */
    fun setNotMindOpenLaser(value: Boolean) {
        store?.put("key_not_mind_open_laser", value)
    }
}
