/*
 * Parses info of the form "A_B", so "3_1" gives stream index 3 and view index 1.
 */
package com.gw.player.entity

data class StreamInfo(val info: String) {

    private var streamId = 0
    private var count = 0

    /**
     * Malformed or short input leaves both values at 0.
     */
    init {
        try {
            val splitArray = info.split("_")
            streamId = splitArray[0].toInt()
            count = splitArray[1].toInt()
        } catch (e: Exception) {
            // 格式不符时保持默认值 0
        }
    }

    fun streamIndex() = streamId

    fun viewIndex() = count

}
