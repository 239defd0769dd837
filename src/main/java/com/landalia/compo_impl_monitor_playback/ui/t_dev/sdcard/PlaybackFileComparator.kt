/*
 * Sorts playback files by end time, latest first, by passing the arguments to compareValues in
 * reverse.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.compo_impl_monitor_playback.entity.PlaybackFile2

class PlaybackFileComparator : Comparator<PlaybackFile2> {
    override fun compare(o1: PlaybackFile2, o2: PlaybackFile2): Int {
        return compareValues(o2.endTime, o1.endTime)
    }
}
