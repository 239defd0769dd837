/*
 * Receives the dates that have recordings; errorInfo defaults to null when omitted.
 */
package com.landalia.iotvideo.player.playback

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.entity.PlaybackDate

interface DateCallback {
    /**
     * @param list 有录像的日期列表
     * @param errorInfo 错误信息
     */
    fun onReceiveData(list: MutableList<PlaybackDate>, errorInfo: ErrorInfo? = null)
}
