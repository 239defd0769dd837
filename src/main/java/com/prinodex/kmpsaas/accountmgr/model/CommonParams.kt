package com.prinodex.kmpsaas.accountmgr.model

/**
 * 静态参数
 */
data class CommonParams(
    // 包名
    val packageName: String = "",
    // App版本名
    val appVersion: String = "",
    // App名称
    val appName: String = "",
    // 应用ID（类型ID）
    val appId: String = "",
    // 应用Token
    val appToken: String = "",
    // 平台
    val platform: Int = 0,
    // API版本（默认为2）
    val apiVersion: Int = 2,
    // 终端操作系统
    val terminalOs: Int = 0,
    // 是否Google渠道
    val isGoogleChannel: Boolean = false,
    // 地区（country code）
    val area: String = "",
    // 地区（国内/国外）
    val region: String = "",
    // 注册地区
    val registrationRegion: String = "",
    // 唯一标识UUID
    val uniqueId: String = "",
    // 语言代码（locale string，如 zh_CN, en）
    val language: String = "",
    // 时区偏移小时（本地时区相对于UTC的小时偏移）
    val timezoneOffsetHours: Int = 0,
)
