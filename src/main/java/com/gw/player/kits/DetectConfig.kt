/*
 * Holds network detection settings: whether detection is on, the interval and the target host.
 */
package com.gw.player.kits

data class DetectConfig(
    /**
     * 是否启用网络检测
     */
    var enable: Boolean = true,
    /**
     * 检测间隔
     */
    var interval: Long = 0L,
    /**
     * 目标检测IP
     */
    var targetHost: Long = 0
)
