/*
 * Per-device playback callbacks. onVideoScale's scaleOut defaults to false everywhere.
 */
package monitor.control

interface MonitorStatusListener {
    fun onStartPlay()

    fun onPlaying()

    fun onStopPlay()

    fun onVideoScale(scale: Float,scaleOut:Boolean = false)
}
