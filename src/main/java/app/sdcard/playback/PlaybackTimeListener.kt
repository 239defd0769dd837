/*
 * Receives a time value when a seek starts and when it ends.
 */
package app.sdcard.playback

interface PlaybackTimeListener {
    fun onSeekStart(fistNeedTime: Long)
    fun onSeekEnd(fistNeedTime: Long)
}
