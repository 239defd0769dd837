/*
 * Keeps per-device playback settings (gesture toggles, last scan type, voice flag, cloud-event and
 * timeout-tip timestamps) in the key-value store registered under "raltara". One lazily created
 * instance registers the store config and keeps the service handle. Each accessor builds its key
 * from a fixed text plus the device id, so every device gets its own entry. If the handle is null,
 * reads return false, 0 or an empty string and writes are dropped.
 */
package com.landalia.compo_impl_monitor_playback.mmkv

import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import app.context.AppContextHolder
import gb.KeyValuePathProvider
import kotlin.LazyThreadSafetyMode

class PlayBackSPUtils {
    /**
     * Set once in init; null makes every accessor below fall back to its default.
     */
    private var keyValue: KeyValueService? = null

    /**
     * The config is added before getService asks for the same "raltara" id.
     */
    init {
        GwKeyValueManager.getInstance().addConfig(
            KeyValueConfig(
                app = AppContextHolder.getAppContext(),
                kvPath = KeyValuePathProvider.getKeyValuePath(),
                serviceId = "raltara"
            )
        )
        keyValue = GwKeyValueManager.getInstance().getService("raltara")
    }

    companion object {
        /**
         * SYNCHRONIZED lets the init block, and so the config registration, run only once even if
         * several threads ask for the instance first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayBackSPUtils() }

        @JvmStatic
        val instance: PlayBackSPUtils
            get() = instanceLazy.value
    }

    fun isCloudGestureEnabled(deviceId: String): Boolean {
        // The key is the prefix with the device id appended directly, e.g. device "cam1" gives
        // "key_playback_cloud_gesturecam1".
        return keyValue?.getBoolean("key_playback_cloud_gesture$deviceId",false) ?: false
    }

    fun setCloudGestureEnabled(deviceId: String, b: Boolean) {
        keyValue?.put("key_playback_cloud_gesture$deviceId",b)
    }

    fun isLocalGestureEnabled(deviceId: String): Boolean {
        return keyValue?.getBoolean("key_playback_local_gesture$deviceId",false) ?: false
    }

    fun setLocalGestureEnabled(deviceId: String,b: Boolean) {
        keyValue?.put("key_playback_local_gesture$deviceId",b)
    }

    fun setLastScanPlaybackType(deviceId: String,i: Int) {
        keyValue?.put("last_scan_playback_type$deviceId",i)
    }

    fun getLastScanPlaybackType(deviceId: String): Int {
        // Returns 0 when no type was stored for this device or the handle is null.
        return keyValue?.getInt("last_scan_playback_type$deviceId",0) ?: 0
    }

    fun setPlaybackVoice(deviceId: String, b: Boolean) {
        keyValue?.put("playback_voice$deviceId",b)
    }

    fun isPlaybackVoice(deviceId: String): Boolean {
        return keyValue?.getBoolean("playback_voice$deviceId",false) ?: false
    }

    /**
     * The timestamp is stored as a String, so any read of this key has to use getString.
     */
    fun setCloseOpenCloudEvent(deviceId: String, timeStamp: String) {
        keyValue?.put("key_close_open_cloud_event$deviceId",timeStamp)
    }


    fun setCloudServiceTimeoutTip(deviceId: String,index: Int, timeStamp: String) {
        // Device id and index come before the fixed suffix: device "d1" with index 2 gives
        // "d12key_cloud_service_timeout_tip".
        keyValue?.put("$deviceId$index" + "key_cloud_service_timeout_tip",timeStamp)
    }

    fun getCloudServiceTimeoutTip(deviceId: String, index: Int): String {
        // Returns an empty string when nothing was stored for this device and index pair.
        return keyValue?.getString("$deviceId$index" + "key_cloud_service_timeout_tip","") ?: ""
    }
}
