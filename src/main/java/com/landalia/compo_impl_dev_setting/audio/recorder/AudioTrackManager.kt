/*
 * Plays mono PCM audio through one AudioTrack held by a process-wide singleton. initAudioTrack
 * builds the track, or keeps the current one when rate and encoding match; play then starts output
 * and writeData streams bytes into it. setMute switches the volume, and stop flushes, stops and
 * releases the track, then clears it so the next initAudioTrack creates a new one. When no track
 * exists, play, setMute and stop do nothing and writeData returns -1.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import logging.Logger2

class AudioTrackManager private constructor() {

    companion object {
        private var instance: AudioTrackManager? = null
            private set

        /**
         * Lazily creates the single instance; synchronization keeps two concurrent first callers
         * from each creating one.
         */
        @Synchronized
        fun getInstance(): AudioTrackManager {
            if (instance == null) {
                instance = AudioTrackManager()
            }
            return instance!!
        }
    }


    private var track: AudioTrack? = null

    private var threadPriorityset = false

    fun initAudioTrack(sampleRate: Int, bitWidth: Int) {
        Logger2.info("AudioTrackManage", "initAudioTrack audioSampleRate : " + sampleRate + " audioBitWidth : " + bitWidth)
        if (track != null && track!!.state != AudioTrack.STATE_UNINITIALIZED) {
            // bitWidth is used as the AudioFormat encoding constant, so it is compared with the
            // track's audioFormat; the same rate and encoding keeps the current track.
            if (track != null && sampleRate == track!!.sampleRate && bitWidth == track!!.audioFormat) {
                Logger2.info("AudioTrackManage", "AudioTrack obj had inited,don't init again")
                return
            }
            // Any exception while tearing down is only logged, and the finally block still clears
            // the reference.
            try {
                Logger2.info("AudioTrackManage", "destroy last AudioTrack")
                if (track != null) {
                    track!!.flush()
                }
                if (track != null) {
                    track!!.stop()
                }
                track?.release()
            } catch (e: Exception) {
                Logger2.error("AudioTrackManage", "destroy last AudioTrack obj exception:" + e.message)
            } finally {
                track = null
            }
        }
        // The buffer is twice the mono minimum for this rate and encoding, e.g. a 3840-byte
        // minimum gives 7680 bytes.
        val bufferSizeInBytes = AudioTrack.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_OUT_MONO, bitWidth)
        try {
            // One device model plays through the voice-call stream; every other model uses the
            // music stream.
            track = if (Build.MODEL == "HTC One X") {
                AudioTrack(AudioManager.STREAM_VOICE_CALL,
                        sampleRate, AudioFormat.CHANNEL_OUT_MONO, bitWidth,
                        bufferSizeInBytes * 2, AudioTrack.MODE_STREAM)
            } else {
                AudioTrack(AudioManager.STREAM_MUSIC,
                        sampleRate, AudioFormat.CHANNEL_OUT_MONO, bitWidth,
                        bufferSizeInBytes * 2, AudioTrack.MODE_STREAM)
            }
        } catch (e: IllegalArgumentException) {
            // The exception is only logged, so track keeps the value it had before this
            // assignment.
            Logger2.error("AudioTrackManage", "create audioTrack error:" + e.message)
        }
        // Priority is raised on the calling thread at most once per manager; the flag is set even
        // if the call fails.
        if (!threadPriorityset) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            } catch (e: Exception) {
                Logger2.error("AudioTrackManage", "set thread priority error errorMsg : " + e.message)
            }
            threadPriorityset = true
        }
    }

    fun play() {
        Logger2.info("AudioTrackManage", "play")
        if (track != null) {
            track!!.play()
        }
    }

    fun setMute(mute: Boolean) {
        if (track != null) {
            Logger2.info("AudioTrackManage", "setMute : " + mute)
            track!!.setVolume(if (mute) 0.0f else 1.0f)
        }
    }

    fun stop() {
        Logger2.info("AudioTrackManage", "stop")
        if (track != null) {
            // Flush discards queued, unplayed data before the track is stopped and released.
            track!!.flush()
            track!!.stop()
            track!!.release()
            track = null
        }
    }

    /**
     * Returns AudioTrack.write's result (bytes written or a negative error code), or -1 when there
     * is no track or data is null; read counts bytes from offset 0.
     */
    fun writeData(audioData: ByteArray?, read: Int): Int {
        Logger2.debug("AudioTrackManage", "writeData start")
        var i = -1
        if (track != null && audioData != null) {
            i = track!!.write(audioData, 0, read)
        }
        Logger2.info("AudioTrackManage", "writeData write result : $i")
        return i
    }
}
