package com.landalia.api_debug.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

/**
 * Bound by this path string alone; keep it in step with the implementation's package and name.
 */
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

    fun getIotWebConfig(): String

    /**
     * Answers one flag by key, while getIotWebConfig returns the whole config as a String.
     */
    fun getIotWebConfigMap(key: String): Boolean

    fun getPtzTime(): Long

    fun getMjpegEncodeConfig(): Boolean

    fun saveMjpegEncodeConfig(enable: Boolean)

    fun getTMonitorPlayerVideoDebug(): Boolean

    fun getTMonitorPlayerAudioDebug(): Boolean
}
