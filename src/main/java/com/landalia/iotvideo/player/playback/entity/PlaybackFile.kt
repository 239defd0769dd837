/*
 * Describes one playback file by its start, end and duration plus a type string; each MS helper
 * divides by 1000 and truncates, so 1999 becomes 1.
 */
package com.landalia.iotvideo.player.playback.entity

data class PlaybackFile(
    val startTime: Long,

    //结束时间, 单位us
    val endTime: Long,

    //持续时间, 单位us
    val duration: Long,

    val type: String
) {
    /**
     * 转换为MS
     */
    fun startTimeMS(): Long {
        return startTime / 1000
    }

    /**
     * 转换为MS
     */
    fun endTimeMS(): Long {
        return endTime / 1000
    }

    /**
     * 转换为MS
     */
    fun durationMS(): Long {
        return duration / 1000
    }
}
