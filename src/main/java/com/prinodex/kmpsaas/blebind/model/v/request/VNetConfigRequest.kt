package com.prinodex.kmpsaas.blebind.model.v.request

/**
 * V-series device network configuration request
 * V系列设备网络配置请求
 */
public data class VNetConfigRequest(
    val userId: String,                  // User ID / 用户ID
    val language: Int,                   // Language code / 语言代码
    val token: String? = null,           // Auth token / 认证令牌
    val ssid: String? = null,            // WiFi SSID / WiFi名称
    val pwd: String? = null,             // WiFi password / WiFi密码
    val wifiType: Int? = null,           // WiFi type / WiFi类型
    val apnName: String? = null,         // 4G APN name / APN名称
    val apnUserName: String? = null,     // 4G APN username / APN用户名
    val apnPassword: String? = null,     // 4G APN password / APN密码
    val apnType: Int? = null             // 4G APN type / APN类型
)
