/*
 * Contract for fetching events for a device over a time range; needClear defaults to false.
 */
package com.landalia.compo_impl_monitor_playback.vm

interface EventLoader {
    fun loadEvent(
        devId: String,
        startTime: Long,
        endTime: Long,
        needClear: Boolean = false,
        needUpdateDate: Boolean
    )
}
