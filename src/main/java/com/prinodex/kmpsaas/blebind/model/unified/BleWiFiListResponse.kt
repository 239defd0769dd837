package com.prinodex.kmpsaas.blebind.model.unified

import com.prinodex.kmpsaas.blebind.model.common.WiFiInfo

/**
 * Unified WiFi list response
 * 统一的WiFi列表响应
 */
public data class BleWiFiListResponse(
    val list: List<WiFiInfo>
)
