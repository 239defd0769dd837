/*
 * Checks whether a newly started playback file begins at or after the end of today's latest known
 * file, and if so asks the view model for newer files. Today's key is the current date formatted
 * as yyyy-MM-dd, which matches the keys of playbackFileMap.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import app.datetime2.DateUtils
import logging.Logger2

fun loadTodayFilesCoroutine(vm:VSdcardPlaybackVM,fileStartTime:Long)=
    DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM-dd").run {
        val todayPlaybackFile = vm.playbackFileMap[this]
        Logger2.info(
            "VSdcardPlaybackVM",
            "onFileBegin: $fileStartTime, today:$this, todayPlaybackFile size:${todayPlaybackFile?.size}"
        )
        if (todayPlaybackFile != null && todayPlaybackFile.isNotEmpty()) {
            val size = todayPlaybackFile.size
            if (size > 1) {
                // The stored list is sorted in place, latest end first, so index 0 holds the
                // newest file.
                todayPlaybackFile.sortWith(PlaybackFileComparator())
            }
            val endTime = todayPlaybackFile[0].endTime
            Logger2.info(
                "VSdcardPlaybackVM",
                "onFileBegin last playbackFile:" + todayPlaybackFile[0]
            )
            // Whole seconds are compared: a start of 10500 ms and an end of 10200 ms both give 10,
            // so newer files are requested.
            if (fileStartTime / 1000 >= endTime / 1000) {
                vm.loadNewPlaybackFileList(
                    fileStartTime,
                    endTime - 1000,
                    0
                )
            }
        }
    }
