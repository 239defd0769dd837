package player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.VibrationEffect
import android.os.Vibrator
import app.app.AppBuildInfo

/**
 * The sounds and vibration of the live-view screens: the ringing of an incoming call (ring and
 * repeating vibration until answered or hung up) and the short vibration of a camera alarm.
 */
class MonitorPlayerManager private constructor() {
    private var ringPlayer: MediaPlayer? = null

    private val vibrator: Vibrator?
        get() = AppBuildInfo.application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun playRing(uri: String) {
        stopRing()
        val player = MediaPlayer()
        try {
            player.apply {
                setAudioAttributes(
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                )
                setDataSource(AppBuildInfo.application, Uri.parse(uri))
                isLooping = true
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            player.release()
            return
        }
        ringPlayer = player
    }

    fun stopRing() {
        ringPlayer?.release()
        ringPlayer = null
    }

    /** Pauses the ring while the screen is paused. */
    fun pause() {
        ringPlayer?.takeIf { it.isPlaying }?.pause()
    }

    fun startVibrate() {
        vibrator?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 1000, 1000), 0))
    }

    fun stopVibrate() {
        vibrator?.cancel()
    }

    /** An alarm's vibration. */
    fun vibrate() {
        vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    fun stopAlarm() {
        stopVibrate()
    }

    companion object {
        private val shared by lazy { MonitorPlayerManager() }

        @JvmStatic
        fun getInstance(): MonitorPlayerManager = shared
    }
}
