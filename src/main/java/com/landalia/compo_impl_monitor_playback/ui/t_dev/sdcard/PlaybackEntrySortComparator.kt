/*
 * Sorts PlaybackFile2 entries earliest first by startTime; no other field breaks ties between
 * equal times.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2

class PlaybackEntrySortComparator : Comparator<PlaybackFile2> {
    override fun compare(a: PlaybackFile2, b: PlaybackFile2): Int = compareValues(a.startTime, b.startTime)
}
