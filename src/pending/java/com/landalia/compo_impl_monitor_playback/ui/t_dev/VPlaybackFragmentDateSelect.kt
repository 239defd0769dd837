package com.landalia.compo_impl_monitor_playback.ui.t_dev

import app.datetime2.DateUtils
import com.landalia.compo_impl_monitor_playback.vm.VPlaybackVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import calendar.DateItem

/**
 * 日期选择
 */
internal suspend fun VPlaybackFragment<*>.onDateSelect(
    date: DateItem,
    calendarItem: DateItem
) {
    // Waits 200 ms, then updates the UI and starts loading on the main thread.
    delay(200)
    withContext(Dispatchers.Main) {
        // The strip shows the day of date, but playback loads the whole day of calendarItem and
        // starts playing at its start.
        mViewBinding.viewDateScroll.selectDay = DateUtils.getDayStartMillis(date.time)
        (mFgViewModel as VPlaybackVM).loadPlayback(
            deviceId,
            DateUtils.getDayStartMillis(calendarItem.time),
            DateUtils.getDayEndMillis(calendarItem.time),
            true,
            playTime = DateUtils.getDayStartMillis(calendarItem.time)
        )
    }
}
