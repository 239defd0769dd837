/*
 * Holds one SR frame and checks whether its planes form a usable I420 layout, which
 * SerialVideoSRProcessor requires before copying backend output.
 */
package com.landalia.p2p.videoplayer.player

/** One video frame with its Y, U and V planes. */
data class VideoSRFrame(
    val format: VideoPixelFormat,
    val width: Int,
    val height: Int,
    val pts: Long,
    val y: VideoFramePlane,
    val u: VideoFramePlane,
    val v: VideoFramePlane,
    val frameDurationUs: Long = 0,
    @JvmField val shouldDisableSR: Boolean = false,
    @JvmField val averageCostUs: Long = 0,
) {
    /**
     * Example: a 1920x1080 frame needs Y valid for 1920x1080 and U and V for 960x540, and odd
     * sizes fail.
     */
    fun hasValidI420Layout(): Boolean =
        format == VideoPixelFormat.I420 &&
            width > 0 &&
            height > 0 &&
            width % 2 == 0 &&
            height % 2 == 0 &&
            y.isValidPlane(width, height) &&
            u.isValidPlane(width / 2, height / 2) &&
            v.isValidPlane(width / 2, height / 2)

    /**
     * Stride times rows is computed as Long so that large planes cannot overflow before being
     * compared with the declared capacity.
     */
    private fun VideoFramePlane.isValidPlane(visibleWidth: Int, visibleHeight: Int): Boolean =
        buffer.isDirect &&
            buffer.position() == 0 &&
            stride >= visibleWidth &&
            capacity >= 0 &&
            capacity <= buffer.capacity() &&
            stride.toLong() * visibleHeight <= capacity
}
