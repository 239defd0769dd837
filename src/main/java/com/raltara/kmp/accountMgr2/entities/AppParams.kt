package com.raltara.kmp.accountMgr2.entities

/** 应用信息 */
data class AppParams(
    val appName: String,
    val appId: String,
    val iotVideoAppId: String,
    val appToken: String,
    val pkgName: String,
    val appVersion: String,
    val apiVersion: Int = 2,
    val platform: Platform = Platform.YOSEE,
    val language: String? = null,
    val region: String? = null,
    val userArea: String? = null,
    val channel: String? = null,
    val regRegion: String? = null,
    val terminalOS: Int? = null,
    val uniqueId: String? = null,
    val funcSupport: Long? = null,
)
