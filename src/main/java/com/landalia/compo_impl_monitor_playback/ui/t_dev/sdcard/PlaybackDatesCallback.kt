/*
 * Handles the reply to a request for the days that have recordings on a device. On success, the
 * returned day timestamps are merged into the shared list, and that list is stored in the view
 * model's map under dateKey. The view model's flat date list is then rebuilt from every map entry,
 * adjacent months are optionally requested, and the result is posted to observers. On failure, the
 * same request is re-issued with a higher retry count; once the count reaches 3, only the
 * adjacent-month request can still follow.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.playback.DateCallback
import com.landalia.iotvideo.player.playback.entity.PlaybackDate
import kotlin.jvm.internal.Ref
import logging.Logger2

class PlaybackDatesCallback(
    private val dateList: MutableList<Long>,
    private val vm:VSdcardPlaybackVM,
    private val dateKey:String,
    private val loadAdjacentMonths:Boolean,
    private val deviceId:String,
    private val retryCount:Int
):DateCallback{

    override fun onReceiveData(recordDates: MutableList<PlaybackDate>, errorInfo: ErrorInfo?) {
        // A null errorInfo is treated as success, with code 0.
        val errorCode = errorInfo?.errorCode ?:0
        Logger2.info(
            "VSdcardPlaybackVM",
            "loadPlaybackDates onReceiveData: $recordDates，" + " errorCode:" + errorCode
        )
        if (errorCode == 0) {
            //记录有录像的日期
            for (date in recordDates) {
                dateList
                    .run {
                        // The contains check keeps each day once even when replies overlap, but it
                        // is a linear scan, so merging costs grow with the list size.
                        if (!this.contains(date.dateTimeMS))
                            this.add(date.dateTimeMS)
                    }
            }

            // The list itself is stored in the map, not a copy, so later merges into the same list
            // show up in the map entry too.
            vm.playbackDatesMap[dateKey] = dateList

            // playbackDates is not cleared first, so dates already in it are added again; the
            // distinct call below removes the repeats.
            for (key in vm.playbackDatesMap.keys) {
                Logger2.info(
                    "VSdcardPlaybackVM",
                    "loadPlaybackDates key:" + key + ", value:" + vm.playbackDatesMap[key]
                )
                vm.playbackDatesMap[key]?.let {
                    for (date in it) {
                        vm.playbackDates.add(date)
                    }
                }
            }
            // distinct keeps the first occurrence and its order, so [a, b, a, c] becomes [a, b,
            // c], and the result is stored as a new list.
            vm.playbackDates = vm.playbackDates.distinct().toMutableList()

            if (loadAdjacentMonths) {
                vm.loadNextPreviousMothDates(
                    deviceId,
                    dateKey
                )
            }
            vm.loadDatesLD.postValue(vm.playbackDates)
        } else {
            Logger2.info(
                "VSdcardPlaybackVM",
                "loadPlaybackDates failed, resend:$retryCount"
            )
            // Failures that carry retryCount 0, 1 or 2 are re-sent; a failure that carries 3 stops
            // retrying.
            if (retryCount >= 3) {
                if (loadAdjacentMonths) {
                    vm.loadNextPreviousMothDates(
                        deviceId,
                        dateKey
                    )
                }
            } else {
                vm.loadPlaybackDates(
                    deviceId,
                    dateKey,
                    retryCount = retryCount + 1
                )
            }
        }
    }
}
