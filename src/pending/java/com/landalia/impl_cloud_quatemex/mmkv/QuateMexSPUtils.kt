/*
 * Stores cloud-related state: a per-device timestamp string for the closed cloud tip, the last
 * device id used for cloud defence, and a per-device string for the keyboard video cloud out-day.
 * A lazily built singleton resolves the shared service once in init, and each method then reads or
 * writes through it. Values are stored exactly as the caller passes them, with no parsing. Getters
 * return "" when the service is null.
 */
package com.landalia.impl_cloud_quatemex.mmkv

import app.context.AppContextHolder
import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import keyvalue.KeyValuePathProvider

/**
 * Shares the "raltara" store with the other SPUtils classes, so key names must not collide.
 */
class QuateMexSPUtils {
    /**
     * Set once in init; while null, every setter does nothing.
     */
    private val serve: KeyValueService?

    init {
        GwKeyValueManager.getInstance()
            .addConfig(
                KeyValueConfig(
                    AppContextHolder.getAppContext(),
                    KeyValuePathProvider.getKeyValuePath(),
                    "raltara"
                )
            )
        serve = GwKeyValueManager.getInstance().getService("raltara")
    }

    companion object {

        private val instance: Lazy<QuateMexSPUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                QuateMexSPUtils()
            }

        fun getInstance(): QuateMexSPUtils = instance.value

    }

    /**
     * The prefix is joined directly to deviceId with no separator; getCloseCloudTip reads the same
     * key.
     */
    fun setCloseCloudTip(deviceId: String, timestamp: String) {
        serve?.put(
            "smart_defence_close_cloud_tip" + deviceId,
            timestamp
        )
    }

    fun getCloseCloudTip(deviceId: String): String {
        return serve?.getString(
            "smart_defence_close_cloud_tip" + deviceId,
            ""
        )?: ""
    }

    /**
     * A single global key, so each call replaces the previously stored device id.
     */
    fun setLastCloudDefenceDeviceId(deviceId: String) {
        serve?.put("last_cloud_defence_deviceid", deviceId)
    }

    fun getLastCloudDefenceDeviceId(): String {
        return serve?.getString(
            "last_cloud_defence_deviceid",
            ""
        ) ?: ""
    }

    /**
     * serve?.let skips the write when the service is null; the key is the prefix joined directly
     * to deviceId.
     */
    fun setKeyboardVideoCloudOutDay(deviceId: String, timestamp: String) {
        serve?.let {
            it.put(
                "key_keyboard_video_cloud_out_day" + deviceId, timestamp
            )
        }
    }
}
