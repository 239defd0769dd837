package com.landalia.iotvideo.player.entity

/**
 * 卡顿评估回调
 */
interface OnStuckMetricListener {
    /**
     * 卡顿回调接口
     */
    fun onStuckMetric(timestamp: Long, value: Float)
}
