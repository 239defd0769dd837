package com.prinodex.kmpbase.gwble.model

/**
 * Most requests are answered with the next code (0x70 → 0x71). 0x21 and 0x23 use the same code
 * both ways, so the code alone does not say which direction a frame is.
 */
object BleCommandCodes {
    const val FETCH_LOG_REQUEST = 0x21    // 33
    const val FETCH_LOG_RESPONSE = 0x21         // Alias for FETCH_LOG_REQUEST
    const val PASSTHROUGH_CLOUD = 0x20         // 发送给云端消息透传
    const val CONSOLE_CTRL_REQUEST = 0x22         // 调式控制消息
    const val FIRMWARE_UPGRADE_REQUEST = 0x23      // 升级
    const val FIRMWARE_UPGRADE_RESPONSE = 0x23   // Alias for FIRMWARE_UPGRADE_REQUEST
    const val CONFIG_NETWORK_REQUEST = 0x82    // 配置网络
    const val CONFIG_NETWORK_ACK    = 0x83    // 配置网络应答
    const val CONFIG_NETWORK_RESULT = 0x85    // 配置网络结果
    const val SCAN_WIFI_REQUEST = 0x80    // 扫描wifi
    const val SCAN_WIFI_RESPONSE = 0x81   // 扫描wifi的回复
    const val SET_LINK_TYPE_REQUEST = 0x72    // 设置通讯为模块端联网 or 手机端联网
    const val SET_LINK_TYPE_RESPONSE = 0x73   // 设置通讯为模块端联网 or 手机端联网的应答
    const val AUTH_REQUEST = 0x70    // 鉴权
    const val AUTH_RESPONSE = 0x71    // 鉴权的应答
    const val CHECK_4G_REQUEST = 0x74    // 检测是否有4g模块请求
    const val CHECK_4G_RESPONSE = 0x75    // 检测是否有4g模块Ack
    const val BIND_SUCCESS_REQUEST = 0x88    // 绑定成功请求
    const val BIND_SUCCESS_RESPONSE = 0x89    // 绑定成功应答
}
