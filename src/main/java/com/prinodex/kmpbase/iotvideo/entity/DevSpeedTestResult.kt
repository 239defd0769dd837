/*
 * A mutable holder for one device's speed test outcome: error code, channel type, bandwidth,
 * jitter and packet loss.
 */
package com.prinodex.kmpbase.iotvideo.entity

data class DevSpeedTestResult(
    var deviceId: String? = null, // 设备ID
    var errCode: Int = 0, // 错误码
    var linkType: Int = 0, // 连接通道类型
    var bandWidth: Double = 0.0, // 带宽
    var jitter: Double = 0.0, // 网络抖动
    var lostPer: Double = 0.0, // 丢包率
    var lostCnt: Int = 0,
    var totalCnt: Int = 0
)
