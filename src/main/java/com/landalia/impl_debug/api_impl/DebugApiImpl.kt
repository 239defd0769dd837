/*
 * Answers player, logging, cache and server queries for IDebugApi from three sources:
 * DebugConfigProvider, AppSettings and KvSettings, and HttpConfig.mode. Each config-backed getter
 * has its own fallback for when the config holds nothing. The host and web URL providers switch on
 * HttpMode.DEBUG. The web host map is built from getHostUrl(), so it follows the same switch.
 * Setters write straight through to the settings stores.
 */
package com.landalia.impl_debug.api_impl

import android.os.Build
import com.gw.player.option.GwPlayerOption
import com.landalia.api_debug.api.IDebugApi
import com.cydara.entity.HttpMode
import com.cydara.entity.WebHostUrlIndex
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.yooseecompose.features.debugtools.api.model.output.DebugLogLevel
import httpconfig.HttpConfig
import app.kmp.config.KmpAppInfo
import app.kmp.config.KmpUrlPaths
import app.url.DefaultServerUrls
import app.url.WebUrls
import app.prefs.AppSettings
import app.kv.KvSettings
import debug.DebugManager
import logging.Logger2
import debugconfig.DebugConfigProvider
import web.url.HostUrls
import web.url.WebUrlProvider

/**
 * Reads debug overrides from DebugConfigProvider, fetched from PrinodexDi on every call, and falls
 * back to fixed defaults when a config section or value is absent.
 */
class DebugApiImpl : IDebugApi {

    companion object {
        private const val TAG = "DebugApiImpl"
        /**
         * Env-var key whose enable flag decides whether the ad test inspector is added.
         */
        private const val KEY_ADD_GOOGLE_TEST_INSPECTOR = "add_google_test_inspector"

    }

    override fun initDebugManager() {
        DebugManager.init()
    }

    override fun addGoogleAdTestInspector(): Boolean {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        // The first env var with a matching key wins. No env vars, or no matching key, gives
        // false.
        val add = config.envVars()?.firstOrNull {
            it.key == KEY_ADD_GOOGLE_TEST_INSPECTOR
        }?.enable ?: false
        Logger2.info(TAG, "addGoogleAdTestInspector:$add")
        return add
    }

    override fun getTMonitorPlayerAudioDebug(): Boolean {
        return AppSettings.instance.isTMonitorDebug()
    }

    override fun getTMonitorPlayerVideoDebug(): Boolean {
        return AppSettings.instance.isTVideoMonitorDebug()
    }

    override fun getAvDebugOption(): Int {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        val videoData = config.playerConfig()?.audioVideoDataReception
        // Returns -1 when there is no player config or no reception value.
        return videoData ?: -1
    }

    override fun getEncodeDecodeOption(): Int {
        // Both ABI branches yield the same hardware-decode-priority flag. So -1 is chosen only
        // when the device reports neither 32-bit nor 64-bit ABIs.
        var encoderFlag = if (Build.SUPPORTED_32_BIT_ABIS.isNotEmpty()) {
            GwPlayerOption.HWDecFlag.GW_PLAYER_VIDEO_HWDEC_PRIORITY.flag
        } else if (Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()) {
            GwPlayerOption.HWDecFlag.GW_PLAYER_VIDEO_HWDEC_PRIORITY.flag
        } else {
            -1
        }

        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        // A configured encoding priority overrides the ABI-based default. For example, a config
        // value of 0 returns 0 whatever the ABIs are.
        config.playerConfig()?.audioVideoEncodingPriority?.let {
            encoderFlag = it
        }

        Logger2.info(TAG, "decode encode option:$encoderFlag")

        return encoderFlag
    }

    override fun getLatencyOption(monitorType: Long): String? {
        var latencyConfig: String? = null
        // Only this monitor type gets a built-in latency string; every other type starts from
        // null.
        if (monitorType == 53687091737L) {
            latencyConfig = "2200-2500-10000"
        }

        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        // A configured latency, when present, replaces the built-in value for any monitor type. So
        // a null result means neither source applied.
        config.playerConfig()?.monitorLatency?.let {
            latencyConfig = it
        }
        return latencyConfig
    }

    override fun getMjpegEncodeConfig(): Boolean {
        return AppSettings.instance.isMjpegEncodeConfig()
    }

    override fun saveMjpegEncodeConfig(isUse: Boolean) {
        AppSettings.instance.setMjpegEncodeConfig(isUse)
    }

    override fun getVPaasTestServerConfig(): Boolean {
        return AppSettings.instance.isPaasTrestServerEnabled()
    }

    override fun getIotWebConfig(): Boolean {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        val result = config.envVars()?.firstOrNull {
            it.key == "front_debug_mode"
        }
        // Same lookup as addGoogleAdTestInspector, but for front_debug_mode and without logging.
        return result?.enable ?: false
    }

    override fun getIotWebConfigMap(key: String): Boolean {
        // Reads the flag by key from AppSettings rather than from the debug config.
        return AppSettings.instance.getBoolean(key)
    }

    override fun getNormalCacheDuration(): Int {
        return AppSettings.instance.getNormalCacheDuration()
    }

    override fun getMaxCacheDuration(): Int {
        return AppSettings.instance.getMaxCacheDuration()
    }

    override fun getPtzTime(): Long {
        return AppSettings.instance.getPtzTime()
    }

    override fun isDevelopServerMode(): Boolean {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        val result = config.networkConfig()?.saasServer
        // True only when saasServer is non-null and non-empty. A missing network config or field
        // counts as not in develop mode.
        return result.isNullOrEmpty().not()

    }

    override fun getHostUrl(): HostUrls {
        // Compares HttpConfig.mode by identity; any mode other than DEBUG gets DefaultServerUrls.
        if (HttpConfig.mode === HttpMode.DEBUG) {
            return KmpAppInfo
        } else {
            return DefaultServerUrls
        }
    }

    override fun getReleaseHostUrl(): HostUrls {
        return DefaultServerUrls
    }

    override fun getWebServerUrl(): WebUrlProvider {
        // Mirrors getHostUrl: DEBUG mode uses KmpUrlPaths, and any other mode uses the WebUrls
        // singleton.
        if (HttpConfig.mode === HttpMode.DEBUG) {
            return KmpUrlPaths
        } else {
            return WebUrls.getInstance()
        }
    }

    /**
     * Keyed by WebHostUrlIndex.index. SAAS_URL holds the whole list from getApiUrls(), each other key
     * a single URL. TEST is fixed and does not follow the mode.
     */
    override fun getGWebHostUrlMap(): Map<Int, List<String>> {
        val map = mutableMapOf<Int, List<String>>()
        with(map) {
            // Each entry calls getHostUrl() again, so every non-TEST entry follows HttpConfig.mode
            // at the time it is put.
            put(WebHostUrlIndex.SAAS_URL.index, getHostUrl().getApiUrls())
            put(WebHostUrlIndex.NOTICE.index, listOf(getHostUrl().getAgentUrl()))
            put(WebHostUrlIndex.UPLOAD_IMAGE.index, listOf(getHostUrl().getResUrl()))
            put(WebHostUrlIndex.UPLOAD_LOCATION.index, listOf(getHostUrl().getCollectUrl()))
            // DEVICE_UPDATE and APP_UPDATE both map to the same upgrade URL.
            put(WebHostUrlIndex.DEVICE_UPDATE.index, listOf(getHostUrl().getUpgradeUrl()))
            put(WebHostUrlIndex.APP_UPDATE.index, listOf(getHostUrl().getUpgradeUrl()))
            put(WebHostUrlIndex.VAS.index, listOf(getHostUrl().getVasApiUrl()))
            put(WebHostUrlIndex.TEST.index, listOf("https://203.0.113.10:8080/"))
            put(WebHostUrlIndex.CHARGE.index, listOf(getHostUrl().getUcApiUrl()))
            put(WebHostUrlIndex.THIRD_LOGIN.index, listOf(getHostUrl().getAbroadUrl()))
        }
        return map
    }

    override fun isEnableQLPlayer(): Boolean {
        return KvSettings.isPlayerEnabled()
    }

    override fun enableQLPlayer(enable: Boolean) {
        KvSettings.setPlayerEnabled(enable)
    }

    override fun getLogLevel(): Int {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        // A missing log config or level gives 1, the same as DEBUG. The when covers every
        // DebugLogLevel without an else branch, mapping VERBOSE through OFF to 0 through 6 in
        // order.
        val result = config.logConfig()?.logLevel ?: return 1
        return when (result) {
            DebugLogLevel.VERBOSE -> 0
            DebugLogLevel.DEBUG -> 1
            DebugLogLevel.INFO -> 2
            DebugLogLevel.WARNING -> 3
            DebugLogLevel.ERROR -> 4
            DebugLogLevel.FATAL -> 5
            DebugLogLevel.OFF -> 6
        }
    }

    override fun getLogFileCount(): Int {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        val result = config.logConfig()?.maxLogFileCount ?: return 10
        // A config value of -1 is treated like an absent one and gives 10. For example, 5 returns
        // 5 and -1 returns 10.
        if (result == -1) return 10
        return result
    }

    override fun getMaxLogFileSize(): Int {
        val config: DebugConfigProvider =
            PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        val result = config.logConfig()?.maxFileSize ?: return 1
        // Same rule as getLogFileCount, but both the missing case and -1 give 1.
        if (result == -1) return 1
        return result
    }

}
