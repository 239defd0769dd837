/*
 * Orders PlaybackFile2 entries by ascending startTime, so sorting puts the earliest recording
 * first.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2

class PlaybackEntryComparator : Comparator<PlaybackFile2> {
    override fun compare(a: PlaybackFile2, b: PlaybackFile2): Int = compareValues(a.startTime, b.startTime)
}
