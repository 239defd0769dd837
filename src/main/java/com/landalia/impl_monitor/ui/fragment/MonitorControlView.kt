/*
 * Abstracts the monitor control actions: PTZ commands and speed, focus mode, zoom level and reset,
 * digital zoom state, confirmations and hiding of control menus.
 */
package com.landalia.impl_monitor.ui.fragment

/**
 * 抽象出监控控制接口
 */
interface MonitorControlView {

    /**
     * 发送PTZ命令
     */
    fun sendPtzCommand(command: Int, data: ByteArray?)

    /**
     * 设置PTZ速度
     */
    fun setPtzSpeed(speed: Int)

    /**
     * 是否启用数字缩放
     */
    fun isDigitalZoomEnabled(): Boolean

    /**
     * 设置聚焦模式
     */
    fun setFocusMode(mode: Int)

    /**
     * 设置缩放级别
     */
    fun setZoomLevel(zoomLevel: Int)

    fun resetZoom()

    fun confirmAction(flag: Boolean, callImpl: ((Boolean) -> Unit)?)

    /**
     * 隐藏所有以及子菜单
     */
    fun hideControls()

    /**
     * 近
     */
    fun onZoomAdd()

    /**
     * 远
     */
    fun onZoomReduce()
}
