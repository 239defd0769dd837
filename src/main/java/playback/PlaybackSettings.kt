/*
 * Keeps per-device playback preferences in a key-value file that the shared instance sets up once.
 * Each setter writes, and each getter reads, one key built by joining a fixed name with the device
 * id, so a setter and its getter must build the same key. Getters return a default when the key is
 * absent. The flags default to false, except isAiOpenResult, which defaults to true. The scan type
 * defaults to 0 and the timeout tip to an empty string.
 */
package playback

import app.app.AppBuildInfo
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import app.keyvalue.StorageManager

class PlaybackSettings {
    private var store: KeyValueStore? = null

    /**
     * The store is registered under the file name "raltara" and then looked up by the same name, so
     * both strings must match. If the lookup returns null, every setter does nothing and every
     * getter returns its default.
     */
    init {
        val keyValueConfig = KeyValueConfig(
            AppBuildInfo.application,
            StorageManager.getKeyValuePath(),
            "raltara",
            null,
            2
        )
        KeyValueManager.getInstance().addConfig(keyValueConfig)
        store = KeyValueManager.getInstance().findServiceByFileName("raltara")
    }

    fun setCloudServiceTimeoutTip(deviceId: String, type: Int, timeStamp: String) {
        // This key puts deviceId and type before the name, unlike the others: device "cam1" with
        // type 2 gives "cam12key_cloud_service_timeout_tip".
        store?.put(deviceId + type + KEY_CLOUD_SERVICE_TIMEOUT_TIP, timeStamp)
    }

    fun getCloudServiceTimeoutTip(deviceId: String, type: Int): String {
        // A null store and a missing key both read as "", so callers cannot tell them apart.
        return store?.getString(deviceId + type + KEY_CLOUD_SERVICE_TIMEOUT_TIP, "")?:""
    }

    fun setPlaybackLocalGesture(deviceId: String, type: Boolean) {
        // Here the name comes first: device "cam1" gives the key "key_playback_local_gesturecam1".
        store?.put(KEY_PLAYBACK_LOCAL_GESTURE + deviceId, type)
    }

    fun isPlaybackLocalGesture(deviceId: String): Boolean {
        return store?.getBoolean(KEY_PLAYBACK_LOCAL_GESTURE + deviceId, false)?:false
    }

    fun setLastScanPlaybackType(deviceId: String, type: Int) {
        store?.put(LAST_SCAN_PLAYBACK_TYPE + deviceId, type)
    }

    fun getLastScanPlaybackType(deviceId: String): Int {
        return store?.getInt(LAST_SCAN_PLAYBACK_TYPE + deviceId, 0)?:0
    }

    fun setPlaybackVoice(deviceId: String, type: Boolean) {
        store?.put(KEY_PLAYBACK_VOICE + deviceId, type)
    }

    fun isPlaybackVoice(deviceId: String): Boolean {
        return store?.getBoolean(KEY_PLAYBACK_VOICE + deviceId, false)?:false
    }

    fun setAiDefaultEnable(deviceId: String, type: Boolean) {
        store?.put(KEY_PLAYBACK_AI_DEFAULT_ENABLE + deviceId, type)
    }

    fun isAiDefaultEnable(deviceId: String): Boolean {
        return store?.getBoolean(KEY_PLAYBACK_AI_DEFAULT_ENABLE + deviceId, false)?:false
    }

    fun setAiOpenResult(deviceId: String, type: Boolean) {
        store?.put(KEY_PLAYBACK_AI_OPEN_RESULT + deviceId, type)
    }

    fun isAiOpenResult(deviceId: String): Boolean {
        return store?.getBoolean(KEY_PLAYBACK_AI_OPEN_RESULT + deviceId, true)?:true
    }

    fun setCloudGesture(deviceId: String, type: Boolean) {
        store?.put(KEY_PLAYBACK_CLOUD_GESTURE + deviceId, type)
    }

    fun isCloudGesture(deviceId: String): Boolean {
        return store?.getBoolean(KEY_PLAYBACK_CLOUD_GESTURE + deviceId, false)?:false
    }

    fun setCloseOpenCloudTime(deviceId: String, timeStamp: String) {
        // Stored as the given string, with no parsing or check that it holds a number.
        store?.put(KEY_CLOSE_OPEN_CLOUD_TIMESTAMP + deviceId, timeStamp)
    }

    companion object {
        private const val KEY_CLOUD_SERVICE_TIMEOUT_TIP = "key_cloud_service_timeout_tip"

        // 回放本地动感
        private const val KEY_PLAYBACK_LOCAL_GESTURE = "key_playback_local_gesture"

        // 上次扫码选择的回放类型
        private const val LAST_SCAN_PLAYBACK_TYPE = "last_scan_playback_type"

        // 回放开关声音
        private const val KEY_PLAYBACK_VOICE = "playback_voice"

        // 回放ai 默认开启
        private const val KEY_PLAYBACK_AI_DEFAULT_ENABLE = "key_playback_ai_default_enable"

        // 回放 ai 默认原型检测结果是否开启
        private const val KEY_PLAYBACK_AI_OPEN_RESULT = "key_playback_ai_open_result"

        // 云回放缩时播放
        private const val KEY_PLAYBACK_CLOUD_GESTURE = "key_playback_cloud_gesture"

        // 关闭并重新打开云服务时间戳
        private const val KEY_CLOSE_OPEN_CLOUD_TIMESTAMP = "key_close_open_cloud_event"

        /**
         * SYNCHRONIZED means concurrent first calls to getInstance build only one instance, so the
         * config in init is added once for all of them.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlaybackSettings() }

        @JvmStatic
        fun getInstance(): PlaybackSettings {
            return lazyInstance.value
        }
    }
}
