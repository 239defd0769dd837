/*
 * Handles one page of SD-card recording files for a time range and drives paging, follow-up loads
 * and retries. Each page's items become PlaybackFile2 entries appended to the shared fileList,
 * which is stored in the view model's map under dateKey. The next page is then requested with the
 * same list and key. After the last page, or an empty result, the watchdog is cancelled,
 * completion is reported and, for active loads, neighbouring ranges are loaded. UI notifications
 * are gated by canNotifyActiveLoad, so a stale request still stores its data but stays silent.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.gw.player.entity.ErrorInfo
import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.iotvideo.player.playback.FileCallback
import com.landalia.iotvideo.player.playback.entity.PlaybackPage
import kotlin.jvm.internal.Ref
import app.datetime2.DateUtils
import logging.Logger2

class SdcardPlaybackCallback(
    private val isActiveLoad:Boolean,
    private val vm:VSdcardPlaybackVM,
    private val requestLoadKey:String,
    private val dateKey:String,
    private val fileList: MutableList<PlaybackFile2>,
    private val deviceId:String,
    private val startTime:Long,
    private val endTime:Long,
    private val onFinished:((Boolean)->Unit)?,
    private val retryCount:Int,
    private val retryPageIndex:Long
): FileCallback {

    override fun onReceiveData(
        playbackData: PlaybackPage,
        errorInfo: ErrorInfo?
    ) {
        Logger2.debug("VSdcardPlaybackVM", "loadSDCardPlayback onReceiveData: $playbackData")
        // This only logs; processing goes on, and each later step that notifies applies its own
        // gate.
        if (isActiveLoad && !vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
            Logger2.info(
                "VSdcardPlaybackVM",
                "handle stale loadSDCardPlayback data only, requestLoadKey:$requestLoadKey" +
                        ", activeLoadKey:${vm.activeLoadKey}"
            )
        }
        // A null errorInfo counts as success.
        val errorCode = errorInfo?.errorCode?:0
        if (errorCode == 0) {
            val totalPage = playbackData.totalPage
            val pageIndex = playbackData.pageIndex
            // A totalPage of 0 means the range has no recordings, which is handled by the else
            // branch.
            if (totalPage > 0) {
                playbackData.items?.run {
                    for (playbackFile in this) {
                        fileList.add(
                            PlaybackFile2(
                                startTime = playbackFile.startTimeMS(),
                                endTime = playbackFile.endTimeMS(),
                                recordType = playbackFile.type
                            )
                        )
                    }
                }
                // The same list is stored on every page, so the map entry grows as pages arrive.
                vm.playbackFileMap[dateKey] = fileList
                // pageIndex is zero-based: with totalPage 3, pages 0 and 1 request the next page,
                // and page 2 is the last. The next request restarts its retry count at 0.
                if (pageIndex < totalPage - 1) {
                    vm.loadSDCardPlayback(
                        deviceId,
                        startTime,
                        endTime,
                        pageIndex + 1,
                        isActiveLoad,
                        0,
                        requestLoadKey,
                        onFinished
                    )
                } else {
                    if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                        vm.cancelLoadWatchDog()
                    }
                    //最后一页之后加载事件列表
                    vm.loadEvent(
                        deviceId,
                        startTime,
                        endTime,
                        false,
                        true
                    )
                    //最后一页之后加载回放类型列表
                    vm.loadPlaybackTypeList(deviceId, startTime, endTime,0)
                    if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                        onFinished?.invoke(true)
                        // The whole file map is posted, not just this day's entry.
                        vm.loadPlaybackLD.postValue(vm.playbackFileMap)
                    }
                    if (isActiveLoad && vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                        vm.loadNextPreviousPlayback(deviceId, startTime, endTime)
                        return
                    }
                }
            } else {
                fileList.addAll(ArrayList())
                vm.playbackFileMap[dateKey] = fileList
                if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    vm.cancelLoadWatchDog()
                }
                if (isActiveLoad && vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    // If no events are cached for this date, event-list success is posted for it,
                    // since no files will produce events.
                    if (vm.rvEventMap[dateKey].isNullOrEmpty()) {
                        vm.postEventListSuccess(dateKey!!)
                    }
                }
                if (vm.otherDateStartPlayTime != null) {
                    // A pending start time on another day triggers playback here only when its
                    // yyyy-MM-dd form equals dateKey, even though this day has no files.
                    if (DateUtils.formatLocalized(vm.otherDateStartPlayTime!!, "yyyy-MM-dd") == dateKey
                        && vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)
                    ) {
                        vm.sendStartPlay(startTime, true, vm.otherDateStartPlayTime!!)
                    }
                }
                if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    onFinished?.invoke(true)
                }
                if (isActiveLoad && vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    vm.loadNextPreviousPlayback(deviceId, startTime, endTime)
                    return
                }
            }
        } else {
            Logger2.info(
                "VSdcardPlaybackVM",
                "loadSDCardPlayback failed, resend:$retryCount"
            )
            // A retry requests retryPageIndex rather than pageIndex, with the count raised by one;
            // a failure that carries count 3 ends the attempts.
            if (retryCount < 3) {
                vm.loadSDCardPlayback(
                    deviceId,
                    startTime,
                    endTime,
                    retryPageIndex,
                    isActiveLoad,
                    retryCount + 1,
                    requestLoadKey,
                    onFinished
                )
            } else {
                if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    vm.cancelLoadWatchDog()
                }
                // Only an active, current request reports LOAD_FILE_ERROR with the raw error code
                // and marks the event list as failed.
                if (isActiveLoad && vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    vm.playerStatusLD.postValue(
                        mapOf(
                            Pair(
                                PlaybackPlayerStatus.LOAD_FILE_ERROR,
                                errorCode
                            )
                        )
                    )
                    vm.postEventListError(dateKey!!, null)
                }
                if (vm.canNotifyActiveLoad(requestLoadKey, isActiveLoad)) {
                    // A completion value of false tells the caller that loading gave up.
                    onFinished?.invoke(false)
                }
            }
        }
    }
}
