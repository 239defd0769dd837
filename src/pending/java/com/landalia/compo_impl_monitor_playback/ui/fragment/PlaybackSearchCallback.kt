/*
 * Handles the outcome of one playback record search on a fragment and ignores it if a newer search
 * has started. On success it picks a recording from the searched day and plays it, or stops
 * playback when there is none, then reloads that day's events. On failure it shows the no-video
 * state. Both paths can also refresh the days that have recordings.
 */
package com.landalia.compo_impl_monitor_playback.ui.fragment

import com.landalia.api_monitor.constants.MonitorConstants
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.vm.APlaybackVm
import com.landalia.compo_impl_monitor_playback.vm.RecordSearchListener
import logging.Logger2
import timeutil.endOfTime
import timeutil.startOfTime

internal class PlaybackSearchCallback(
    private val requestId: Long,
    private val fragment: LocalPlaybackFragment,
    private val refreshDays: Boolean,
    private val dayStart: Long,
    private val seekTime: Long,
    private val dayTime: Long
) : RecordSearchListener {
    override fun onRecordsLoaded(playbackRecordList: MutableList<PlaybackFile2>) {
        // The fragment's counter moves on with each new search, so a mismatch (say 3 against 4)
        // means this result is stale and must leave the UI alone.
        if (requestId != fragment.playbackSearchRequestId.get()) {
            Logger2.info(
                "LocalPlaybackFragment", "ignore stale playback search result,"
                        + " requestId:" + requestId + ", latest:" + fragment.playbackSearchRequestId.get()
            )
            return
        }
        fragment.dismissLoading()
        if (refreshDays) {
            fragment.searchRecordDays(System.currentTimeMillis())
        }
        // With refreshDays the day's last file is chosen, otherwise its first; dayStart picks the
        // day.
        val playbackFile2 =
            if (refreshDays)
                (fragment.mFgViewModel as APlaybackVm).getCurrentDayLastPlaybackFile(dayStart)
            else
                (fragment.mFgViewModel as APlaybackVm).getCurrentDayFirstPlaybackFile(dayStart)
        Logger2.info("LocalPlaybackFragment", "play file :$playbackFile2")
        if (playbackFile2 == null) {
            // 没有录像文件时, 要停止录像
            val player = fragment.mPlayerFunction?.player
            // A null player has no PLAYING status, so it takes the stop branch.
            if (player?.monitorStatus == MonitorConstants.MonitorStatus.PLAYING) {
                fragment.pausePlayback()

            } else {
                fragment.stopPlayback()
            }
            // This clears the current file and records seekTime as the current time.
            fragment.mCurrentLocalPlaybackFile = playbackFile2
            fragment.mCurrentTime = seekTime
            fragment.loadCloudEvent(
                startOfTime(dayTime),
                endOfTime(dayTime)
            )
            fragment.setNoVideoState(true)
            return
        }
        fragment.setNoVideoState(false)
        // In the reuse branch the file starts from its own start time, not from seekTime.
        if (fragment.mIsMonitorFinish) {
            // 播放器已经释放了,重新调用startPlayback
            fragment.startPlayback(
                playbackFile2
            )
        } else {
            // 播放器没有释放 ,只需要调用playbackFile
            fragment.playbackFile(
                playbackFile2,
                playbackFile2.startTime
            )
        }
        fragment.mCurrentLocalPlaybackFile = playbackFile2
        // 跳转成功后, 重新获取一次事件
        fragment.loadCloudEvent(
            startOfTime(dayTime),
            endOfTime(dayTime)
        )

    }

    override fun onFailure(errorCode: Int, errorMsg: String) {
        if (requestId != fragment.playbackSearchRequestId.get()) {
            Logger2.error(
                "LocalPlaybackFragment",
                "ignore stale playback search error, "
                        + "requestId:" + requestId + ", latest:" + fragment.playbackSearchRequestId.get()
                        + ", errorCode:" + errorCode
            )
            return
        }
        fragment.dismissLoading()
        Logger2.error("LocalPlaybackFragment", "getPlaybackFile onFailure errorCode:$errorCode errorMsg:$errorMsg")
        // The player and the current file are left as they were.
        fragment.setNoVideoState(true)
        if (refreshDays) {
            fragment.searchRecordDays(System.currentTimeMillis())
        }
    }
}
