package com.landalia.iotvideo.player.playback

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.entity.PlaybackPage

/**
 * Used both for the file list and for the recording type list replies.
 */
interface FileCallback {

    /**
     * @param page 历史录像分页的业务结构
     * @param errorInfo 错误信息
     */
    fun onReceiveData(page: PlaybackPage, errorInfo: ErrorInfo? = null)
}
