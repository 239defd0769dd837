/*
 * Counts down from 20 to 0 seconds, posting a SearchLoading status with the remaining duration
 * about once per second. That makes 21 updates over roughly 21 seconds unless the job is cancelled
 * first.
 */
package com.landalia.impl_cloud_quatemex

import com.landalia.impl_cloud_quatemex.widget.BottomStatusLayout.EventStatus
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** 搜索等待倒计时，每秒更新一次状态。 */
suspend fun QuateMexVM.runEventCountdown() {
    for (i in 20 downTo 0) {
        val duration = i.toDuration(DurationUnit.SECONDS)
        _eventStatus.postValue(EventStatus.SearchLoading(duration))
        delay(1000)
    }
}
