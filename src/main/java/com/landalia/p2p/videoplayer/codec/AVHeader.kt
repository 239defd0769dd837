/*
 * Keeps stream properties as an insertion-ordered string-to-int map. Missing keys read as the
 * caller's default, and copy replaces every entry with the other header's entries.
 */
package com.landalia.p2p.videoplayer.codec

/** 音视频头信息：键值对（width、height、frame-rate、video-type、audio-type、audio-mode ...） */
class AVHeader {

    private val values = LinkedHashMap<String, Int>()

    fun getInteger(key: String, defaultValue: Int): Int = values[key] ?: defaultValue

    fun setInteger(key: String, value: Int) {
        values[key] = value
    }

    fun copy(other: AVHeader) {
        values.clear()
        values.putAll(other.values)
    }

    override fun toString(): String = "AVHeader$values"
}
