/*
 * Callbacks for download state, per-item progress and completed file paths; onUpdateState does
 * nothing unless overridden.
 */
package com.gw.player.download

import com.gw.player.constants.DownloadState

interface IMediaDownloadListener {
    fun onStateChange(state: DownloadState)
    fun onProgressChange(index: Int, progress: Float, currentPos: Long, durationPos: Long)
    fun onCompleted(filePathList: List<String>)

    fun onUpdateState(stateCode: Int) {}
}
