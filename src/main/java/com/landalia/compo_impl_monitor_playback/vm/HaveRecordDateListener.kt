/*
 * Receives the dates that have recordings and whether the month was requested.
 */
package com.landalia.compo_impl_monitor_playback.vm

interface HaveRecordDateListener {
    fun onDatesLoaded(dateList: List<Long?>?, haveRequestMonth: Boolean)
}
