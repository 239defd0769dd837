package com.landalia.iotvideo.player.playback

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.entity.PlaybackDelResult

/**
 * A fun interface, so a lambda can be passed. results is never null; it is an empty array when
 * none were returned.
 */
fun interface DeleteCallback {

    /**
     * @param results 删除结果
     * @param totalDelCnt 删除成功的次数
     * @param totalFailCnt 删除失败的次数
     * @param errorInfo 错误信息
     */
    fun onReceiveData(
        results: Array<PlaybackDelResult>,
        totalDelCnt: Int,
        totalFailCnt: Int,
        errorInfo: ErrorInfo?
    )
}
