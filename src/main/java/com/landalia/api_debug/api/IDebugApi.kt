/*
 * Exposes debug settings to other modules. It offers getters for log, cache, player, encoding and
 * latency options, and a few setters such as enableQLPlayer and saveMjpegEncodeConfig. It also
 * supplies the host and web URL providers.
 */
package com.landalia.api_debug.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import web.url.HostUrls
import web.url.WebUrlProvider

@ApiImpl(apiImplPath = "com.landalia.impl_debug.api_impl.DebugApiImpl")
interface IDebugApi : LifecycleMountable {
    fun initDebugManager()

    fun enableQLPlayer(enable: Boolean)

    fun isEnableQLPlayer(): Boolean

    fun getLogFileCount(): Int

    fun getLogLevel(): Int

    fun getVPaasTestServerConfig(): Boolean

    fun getMaxCacheDuration(): Int

    fun getNormalCacheDuration(): Int

    fun getIotWebConfig(): Boolean

    /**
     * Answers one flag by key, while getIotWebConfig answers the H5 debug mode.
     */
    fun getIotWebConfigMap(key: String): Boolean

    fun getPtzTime(): Long

    fun getMjpegEncodeConfig(): Boolean

    fun saveMjpegEncodeConfig(enable: Boolean)

    fun getTMonitorPlayerVideoDebug(): Boolean

    fun getTMonitorPlayerAudioDebug(): Boolean

    fun addGoogleAdTestInspector(): Boolean

    fun getAvDebugOption(): Int

    fun getEncodeDecodeOption(): Int

    /**
     * The result is nullable, so callers must handle the case where there is no option for the
     * given monitorType.
     */
    fun getLatencyOption(monitorType: Long): String?

    fun isDevelopServerMode(): Boolean

    fun getHostUrl(): HostUrls

    fun getReleaseHostUrl(): HostUrls

    fun getWebServerUrl(): WebUrlProvider

    /**
     * Keys are Int, and each maps to a list of strings. A plain Kotlin map get returns null for an
     * absent key.
     */
    fun getGWebHostUrlMap(): Map<Int, List<String>>

    fun getMaxLogFileSize(): Int
}
