package com.prinodex.yooseecompose.core.data.di

/**
 * app 初始化信息。
 */
data class AppInitInfo(
    val appName: String,
    val appId: String,
    val iotVideoAppId: String,
    val appToken: String,
    val pkgName: String,
    val appVersion: String,
    val funcSupport: Long,
    val userArea: String? = null,
    val regRegion: String? = null,
    val accessId: String? = null,
    val accessToken: String? = null,
    val gSessionId: String? = null
) {

}
