/*
 * Callback contract for the monitor view's events: single and double taps, single-finger moves
 * given as start and current events, focus and zoom-focus state, AI definition results, player
 * status and video PTS.
 */
package com.landalia.impl_monitor.ui.fragment

import android.view.MotionEvent
import com.landalia.api_monitor.constants.MonitorConstants.MonitorStatus

/**
 * 监控手势事件回调接口
 */
interface MonitorGestureListener {
    /**
     * 双击事件回调
     */
    fun onDoubleClick(motionEvent: MotionEvent)

    /**
     * 单击事件回调
     */
    fun onSingleClick(motionEvent: MotionEvent)

    /**
     * 滑动事件回调
     */
    fun onSingleMove(firstMotionEvent: MotionEvent, secondMotionEvent: MotionEvent)

    /**
     * 聚焦状态回调
     */
    fun onFocusChange(focusState: Int)

    /**
     * 聚焦状态改变回调
     */
    fun setZoomFocusState(zoomInterval: Int)

    fun onAIDefinitionOptResult()

    /**
     * 监控状态回调
     */
    fun onPlayerStatusChange(status: MonitorStatus)

    /**
     * 播放PTS回调
     */
    fun onVideoPTSChange(videoPTS: Long)
}
