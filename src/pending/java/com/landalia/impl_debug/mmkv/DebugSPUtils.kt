/*
 * Holds debug switches and tuning values: boolean toggles, log settings, encoding cache durations,
 * a PTZ time, and plain string or boolean access under any key. A lazily built singleton resolves
 * the shared service once in init. Getters fall back to fixed defaults (false, "", 10, 2000, 800,
 * 100) when the service is null. Some keys, such as IOT_AV_DEBUG, IOT_CLOUD_DEBUG, IOT_P2P_DEBUG
 * and IOT_WEB_DEBUG, have only getters in this class. Because setFlag writes a Boolean under any
 * key, those flags can be set through it with the exact key string.
 */
package com.landalia.impl_debug.mmkv

import app.context.AppContextHolder
import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.lib_key_value.KeyValueConfig
import com.landalia.lib_key_value.KeyValueService
import keyvalue.KeyValuePathProvider

/**
 * Debug switches and tuning values, stored in the same "raltara" store as the other SPUtils classes.
 */
class DebugSPUtils {

    /**
     * Assigned once in init; while null, getters return their defaults and setters do nothing.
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

        /**
         * SYNCHRONIZED lazy initialisation creates one instance even if several threads call
         * getInstance first.
         */
        private val instance: Lazy<DebugSPUtils> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                DebugSPUtils()
            }

        @JvmStatic
        fun getInstance(): DebugSPUtils = instance.value
    }

    /**
     * ad sdk
     * @return Boolean
     */
    fun isAdSdk(): Boolean{
        return serve?.getBoolean("AD_SDK", false) ?: false
    }

    /**
     * ad sdk
     * @param adSdk Boolean
     */
    fun setAdSdk(adSdk: Boolean) {
        serve?.put("AD_SDK", adSdk)
    }

    /**
     * Reads any key as a string. Because the store is shared, a name such as "LOG_LEVEL" returns
     * the same value as getLogLevel.
     */
    fun getConfigValue(name:String): String{
        return serve?.getString(name, "") ?: ""
    }

    /**
     * Writes under a name the caller chooses. This can overwrite keys used by the typed accessors
     * here or by the other classes sharing the store. For example, setConfigValue("LOG_SIZE", "5")
     * sets what getLogSize returns.
     */
    fun setConfigValue(name:String, progress:String) {
        serve?.put(name, progress)
    }

    fun isShake(): Boolean{
        return serve?.getBoolean("SHAKE", false) ?: false
    }

    fun setShake(shake: Boolean) {
        serve?.put("SHAKE", shake)
    }

    fun isHelpCenter(): Boolean {
        return serve?.getBoolean("HELP_CENTER", false) ?: false
    }

    fun setHelpCenter(helpCenter: Boolean) {
        serve?.put("HELP_CENTER", helpCenter)
    }
    /************************************************************************************
     *********************************** debug_monitor **********************************
     ************************************************************************************/

    /**
     * IOT AV DEBUG
     * @return Boolean
     */
    fun isIotAvDebug(): Boolean{
        return serve?.getBoolean("IOT_AV_DEBUG", false) ?: false
    }

    /**
     * IOT Cloud DEBUG
     * @return Boolean
     */
    fun isIotCloudDebug(): Boolean{
        return serve?.getBoolean("IOT_CLOUD_DEBUG", false) ?: false
    }

    /**
     * IOT P2P DEBUG
     * @return Boolean
     */
    fun isIotP2pDebug(): Boolean{
        return serve?.getBoolean("IOT_P2P_DEBUG", false) ?: false
    }
    /**
     * IOT WEB CONFIG
     * @return String
     */
    fun getIotWebConfig(): String{
        return serve?.getString("IOT_WEB_CONFIG", "") ?: ""
    }

    fun setIotWebConfig(config: String) {
        serve?.put("IOT_WEB_CONFIG", config)
    }

    /**
     * IOT WEB DEBUG
     * @return Boolean
     */
    fun isIotWebDebug(): Boolean{
        return serve?.getBoolean("IOT_WEB_DEBUG", false) ?: false
    }

    /**
     * With setFlag, this pair gives access to boolean keys that have no dedicated accessor here,
     * such as "IOT_WEB_DEBUG".
     */
    fun getFlag(key: String):Boolean {
        return serve?.getBoolean(key, false) ?: false
    }

    /**
     * Any key string is accepted unchanged, so it must match exactly (case included) the key the
     * matching getter reads.
     */
    fun setFlag(key: String, flag: Boolean) {
        serve?.put(key, flag)
    }
    /************************************************************************************
     ********************************** debug_log_cat **********************************
     ************************************************************************************/


    /**
     * save log file count
     * @return Int
     */
    fun getSaveLogFileCount(): Int {
        // Returns 10 when unset; the setter accepts any Int, with no range check.
        return serve?.getInt("save_log_file_count", 10) ?: 10
    }

    /**
     * save log file count
     * @param saveLogFileCount Int
     */
    fun setSaveLogFileCount(saveLogFileCount: Int) {
        serve?.put("save_log_file_count", saveLogFileCount)
    }

    /**
     * LOG LEVEL
     * @return String
     */
    fun getLogLevel(): String {
        return serve?.getString("LOG_LEVEL", "") ?: ""
    }

    fun setLogLevel(level: String) {
        serve?.put("LOG_LEVEL", level)
    }

    /**
     * LOG SIZE
     * @return String
     */
    fun getLogSize(): String {
        // The only writer of this key in this class is setConfigValue("LOG_SIZE", ...).
        return serve?.getString("LOG_SIZE", "") ?: ""
    }


    // 编码缓存时常
    fun getMaxCacheDuration(): Int {
        // Returns 2000 when unset. It is stored separately from normal_cache_duration, whose
        // default is 800.
        return serve?.getInt("max_cache_duration", 2000) ?: 2000
    }

    fun setMaxCacheDuration(maxCacheDuration: Int) {
        serve?.put("max_cache_duration", maxCacheDuration)
    }

    // 编码模式
    fun isMjpegEncodeConfig(): Boolean{
        return serve?.getBoolean("mjpeg_encode_config", false) ?: false
    }

    fun setMjpegEncodeConfig(mjpegEncodeConfig: Boolean) {
        serve?.put("mjpeg_encode_config", mjpegEncodeConfig)
    }

    // 编码最小缓存时常
    fun getNormalCacheDuration(): Int {
        // Returns 800 when unset. Neither setter checks this value against max_cache_duration.
        return serve?.getInt("normal_cache_duration", 800) ?: 800
    }

    fun setNormalCacheDuration(normalCacheDuration: Int) {
        serve?.put("normal_cache_duration", normalCacheDuration)
    }


    fun getPtzTime():Long{
        // Read with getLong and a Long default of 100; setPtzTime's Long parameter keeps the
        // stored type matching.
        return serve?.getLong("PTZ_TIME", 100) ?: 100
    }

    fun setPtzTime(time: Long) {
        serve?.put("PTZ_TIME", time)
    }

    /************************************************************************************
     ********************************** debug_t_monitor **********************************
     ************************************************************************************/

    /**
     * T MONITOR DEBUG
     * @return Boolean
     */
    fun isTMonitorDebug(): Boolean{
        // The keys in this section are lower-case, unlike the upper-case debug_monitor keys, and
        // getFlag needs the exact form.
        return serve?.getBoolean("t_monitor_debug", false) ?: false
    }

    /**
     * T MONITOR DEBUG
     * @param tMonitorDebug Boolean
     */
    fun setTMonitorDebug(tMonitorDebug: Boolean) {
        serve?.put("t_monitor_debug", tMonitorDebug)
    }

    /**
     * T_VIDEO MONITOR DEBUG
     * @return Boolean
     */
    fun isTVideoMonitorDebug(): Boolean{
        return serve?.getBoolean("t_video_monitor_debug", false) ?: false
    }

    /**
     * T_VIDEO MONITOR DEBUG
     * @param tVideoMonitorDebug Boolean
     */
    fun setTVideoMonitorDebug(tVideoMonitorDebug: Boolean) {
        serve?.put("t_video_monitor_debug", tVideoMonitorDebug)
    }

    /**
     * V PAAS TREST SERVER
     * @return Boolean
     */
    fun isVPaasTrestServer(): Boolean{
        // getFlag("v_paas_trest_server") reads the same value.
        return serve?.getBoolean("v_paas_trest_server", false) ?: false
    }

    fun setVPaasTrestServer(vPaasTrestServer : Boolean) {
        serve?.put("v_paas_trest_server", vPaasTrestServer)
    }
}
