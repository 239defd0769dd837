/*
 * Orders PlaybackFile objects by ascending startTimeMS(), so a file starting at 1000 sorts before
 * one at 2000.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.iotvideo.player.playback.entity.PlaybackFile

class PlaybackFileStartTimeComparator : Comparator<PlaybackFile> {
    override fun compare(file: PlaybackFile, file2: PlaybackFile): Int {
        return compareValues(file.startTimeMS(), file2.startTimeMS())
    }
}
