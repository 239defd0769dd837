/*
 * Reports whether any candidate date, checked in insertion order, has an AOV file for the time,
 * stopping at the first hit.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

class AovPlaybackFileScan(
    private val candidateDates: LinkedHashSet<String>,
    private val vm: VSdcardPlaybackVM,
    private val time: Long,
) {
    fun run(): Boolean {
        if (candidateDates.isEmpty()) return false
        for (date in candidateDates) {
            // Unmapped dates search an empty list.
            val files = vm.playbackFileTypeMap[date]?.toList().orEmpty()
            if (vm.findAovPlaybackFileByTime(files, time) != null) return true
        }
        return false
    }
}
