/*
 * Describes a video stream's codec, pixel format, frame rate and dimensions as an immutable value
 * type.
 */
package com.landalia.iotvideo.player.video_call

data class VideoFormat(
    val codecId: Int,
    val pixFmt: Int,
    val frameRate: Float,
    val width: Int,
    val height: Int
) {

    /**
     * Replaces the generated toString with a block that puts one field on each line.
     */
    override fun toString(): String {
        return "videoFormat = {" +
                "codecId：$codecId" +
                "\npixFmt：$pixFmt" +
                "\nframeRate：$frameRate" +
                "\nwidth：$width" +
                "\nheight：$height" +
                "\n\n}"
    }
}
