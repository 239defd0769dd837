/*
 * Mutable stuck-detection settings with defaults: period 5, threshold 0.6f.
 */
package com.landalia.iotvideo.player.entity

/**
 * 卡顿评估参数
 */
class StuckMetric {
    /**
     * 连接类型
     */
    var connType = 0

    var netFmt = 0

    /**
     * 检测周期
     */
    var period = 5

    /**
     * 阈值
     */
    var threshold = 0.6f
}
