/*
 * Wraps one key-value store file with typed getters and setters for debug switches, logging, cache
 * and camera settings, plus generic boolean and string access by key. The store is looked up once,
 * when an AppSettings is constructed, and held for that object's lifetime. Each getter reads
 * through to the store with a fixed default, and each setter writes straight through. The shared
 * instance is created lazily on first access.
 */
package app.prefs

import app.app.AppBuildInfo
import app.keyvalue.StorageManager
import app.kvstore.KeyValueConfig
import app.kvstore.KeyValueManager
import app.kvstore.KeyValueStore
import kotlin.LazyThreadSafetyMode

/**
 * Settings kept in the key-value file "raltara". If the store is missing, every getter returns its
 * default and every setter does nothing.
 */
class AppSettings {
    /**
     * Registers the configuration for the file, then looks the store up by the same file name. The
     * result is null if the manager returns none.
     */
    private val store: KeyValueStore? = KeyValueManager.getInstance().run {
        addConfig(KeyValueConfig(AppBuildInfo.application, StorageManager.getKeyValuePath(), "raltara", null, 2))
        findServiceByFileName("raltara")
    }

    companion object {
        @JvmStatic
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AppSettings()
        }
    }

    /**
     * Some flags, like this one, have no setter here. They can still be written through setBoolean
     * with the same key.
     */
    fun isIotP2pDebug(): Boolean {
        return store?.getBoolean("IOT_P2P_DEBUG", false) ?: false
    }

    fun isIotWebDebug(): Boolean {
        return store?.getBoolean("IOT_WEB_DEBUG", false) ?: false
    }


    fun setTMonitorDebug(isEnabled: Boolean) {
        store?.put("t_monitor_debug", isEnabled)
    }

    fun isTMonitorDebug(): Boolean {
        return store?.getBoolean("t_monitor_debug", false) ?: false
    }

    fun setTVideoMonitorDebug(isEnabled: Boolean) {
        store?.put("t_video_monitor_debug", isEnabled)
    }

    fun isTVideoMonitorDebug(): Boolean {
        return store?.getBoolean("t_video_monitor_debug", false) ?: false
    }

    /**
     * Generic access shares its key space with the named accessors. For example,
     * getBoolean("SHAKE") returns the same value as isShakeEnabled().
     */
    fun setBoolean(key: String, value: Boolean) {
        store?.put(key, value)
    }

    fun getBoolean(key: String): Boolean {
        return store?.getBoolean(key, false) ?: false
    }

    fun setAdSdkEnabled(isEnabled: Boolean) {
        store?.put("AD_SDK", isEnabled)
    }

    fun isAdSdkEnabled(): Boolean {
        return store?.getBoolean("AD_SDK", false) ?: false
    }

    fun setLogLevel(level: String) {
        store?.put("LOG_LEVEL", level)
    }

    fun getLogLevel(): String {
        return store?.getString("LOG_LEVEL", "") ?: ""
    }

    /**
     * Stores a string under any key the caller chooses. getString(name) reads it back and returns
     * an empty string when the key is absent.
     */
    fun saveProgress(name: String, progress: String) {
        store?.put(name, progress)
    }

    fun getString(name: String): String {
        return store?.getString(name, "") ?: ""
    }

    fun isIotAvDebug(): Boolean {
        return store?.getBoolean("IOT_AV_DEBUG", false) ?: false
    }

    fun isIotCloudDebug(): Boolean {
        return store?.getBoolean("IOT_CLOUD_DEBUG", false) ?: false
    }

    fun setShakeEnabled(isEnabled: Boolean) {
        store?.put("SHAKE", isEnabled)
    }

    fun isShakeEnabled(): Boolean {
        return store?.getBoolean("SHAKE", false) ?: false
    }

    fun setHelpCenterEnabled(isEnabled: Boolean) {
        store?.put("HELP_CENTER", isEnabled)
    }

    fun isHelpCenterEnabled(): Boolean {
        return store?.getBoolean("HELP_CENTER", false) ?: false
    }

    fun setPaasTrestServerEnabled(isEnabled: Boolean) {
        store?.put("v_paas_trest_server", isEnabled)
    }

    fun isPaasTrestServerEnabled(): Boolean {
        return store?.getBoolean("v_paas_trest_server", false) ?: false
    }

    fun setIotWebConfig(config: String) {
        store?.put("IOT_WEB_CONFIG", config)
    }

    fun getIotWebConfig(): String {
        return store?.getString("IOT_WEB_CONFIG", "") ?: ""
    }

    fun getLogSize(): String {
        return store?.getString("LOG_SIZE", "") ?: ""
    }

    fun setSaveLogFileCount(count: Int) {
        store?.put("save_log_file_count", count)
    }

    fun getSaveLogFileCount(): Int {
        // The same default applies whether the key is missing or the store is null, so callers
        // cannot tell the two cases apart. Both give 10 here.
        return store?.getInt("save_log_file_count", 10) ?: 10
    }

    fun setMaxCacheDuration(duration: Int) {
        store?.put("max_cache_duration", duration)
    }

    fun getMaxCacheDuration(): Int {
        return store?.getInt("max_cache_duration", 2000) ?: 2000
    }

    fun setNormalCacheDuration(duration: Int) {
        store?.put("normal_cache_duration", duration)
    }

    fun getNormalCacheDuration(): Int {
        return store?.getInt("normal_cache_duration", 800) ?: 800
    }

    fun setMjpegEncodeConfig(config: Boolean) {
        store?.put("mjpeg_encode_config", config)
    }

    fun isMjpegEncodeConfig(): Boolean {
        return store?.getBoolean("mjpeg_encode_config", false) ?: false
    }

    fun setPtzTime(time: Long) {
        store?.put("PTZ_TIME", time)
    }

    fun getPtzTime(): Long {
        // Written and read as a Long. The default of 100L applies when the key is unset or the
        // store is null.
        return store?.getLong("PTZ_TIME", 100L) ?: 100L
    }
}
