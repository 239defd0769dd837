/*
 * Holds one page of playback files together with its page index and the total page count.
 */
package com.landalia.iotvideo.player.playback.entity

import java.util.Arrays

data class PlaybackPage(
    val pageIndex: Long,
    val totalPage: Long,
    val items: Array<PlaybackFile>? = null
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlaybackPage

        if (pageIndex != other.pageIndex) return false
        if (totalPage != other.totalPage) return false
        // Arrays.equals treats two null item arrays as equal and compares non-null arrays element
        // by element with PlaybackFile.equals.
        if (!Arrays.equals(items, other.items)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageIndex.hashCode()
        result = 31 * result + totalPage.hashCode()
        // Arrays.hashCode gives 0 for null items, which keeps hashCode consistent with the
        // content-based equals.
        result = 31 * result + Arrays.hashCode(items)
        return result
    }
}
