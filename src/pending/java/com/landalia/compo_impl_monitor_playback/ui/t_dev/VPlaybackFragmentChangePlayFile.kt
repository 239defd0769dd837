package com.landalia.compo_impl_monitor_playback.ui.t_dev

import app.datetime2.DateUtils
import com.landalia.compo_impl_monitor_playback.player.PlaybackPlayerStatus
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM

/**
 * 切换播放文件
 */
internal fun VPlaybackFragment<*>.changePlayFile(fileTime: Long, findOtherDayFile: Boolean) {
    (mFgViewModel as VPlaybackVM).obtainPlayerStatusLD()
        .postValue(
            mapOf(PlaybackPlayerStatus.LOADING to 0)
        )
    // Days are compared as "yyyy-MM-dd" strings, so a file on the same calendar day never moves
    // the date strip.
    var changeDate = false
    val selectDayStr = DateUtils.formatLocalized(fileTime, "yyyy-MM-dd")
    val cacheDateStr = DateUtils.formatLocalized(
        mViewBinding.viewDateScroll.selectDayMillis,
        "yyyy-MM-dd"
    )
    // Only a day change updates the strip and the "dd" filter label, and changeDate tells
    // scrollToPosition that the day moved.
    if (selectDayStr != cacheDateStr) {
        changeDate = true
        mViewBinding.viewDateScroll.selectDay = fileTime
        mViewBinding.tvFilterDate.text = DateUtils.formatWithPattern(fileTime, "dd")
    }
    (mFgViewModel as VPlaybackVM).scrollToPosition(fileTime, findOtherDayFile, changeDate)
}
