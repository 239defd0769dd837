/*
 * Pairs a requested RTSP state with whether switching succeeded.
 */
package app.playback

data class RtspSwitchResult(
    val target: Boolean,
    val success: Boolean,
)
