/*
 * Plays mono PCM audio through one AudioTrack held by a lazily created singleton. Callers call
 * initAudioTrack with a sample rate and encoding, then play, then writeData for each buffer, and
 * finally stop. Stop releases the track and clears the field, so the next initAudioTrack builds a
 * new one. All methods share the audioTrack field.
 */
package com.landalia.audio_player.amr

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import logging.Logger2

class PcmPlayer {
    private var audioTrack: AudioTrack? = null
    /**
     * Set after the first attempt, whether it succeeds or not, so only the first thread to call
     * initAudioTrack on this instance gets urgent-audio priority.
     */
    private var isSetPriority = false
    fun initAudioTrack(audioSampleRate: Int, audioBitWidth: Int) {
        Logger2.info(
            TAG,
            "initAudioTrack audioSampleRate : $audioSampleRate audioBitWidth : $audioBitWidth"
        )
        if (audioTrack != null
            && audioTrack?.state != AudioTrack.STATE_UNINITIALIZED
        ) {
            // audioBitWidth is compared with audioFormat and passed as the encoding below, so it
            // is an AudioFormat encoding constant, not a bit count.
            if (audioSampleRate == audioTrack?.sampleRate && audioBitWidth == audioTrack?.audioFormat
            ) {
                Logger2.info(TAG, "AudioTrack obj had inited,don't init again")
                return
            }
            try {
                Logger2.info(TAG, "destroy last AudioTrack")
                audioTrack?.flush()
                audioTrack?.stop()
                audioTrack?.release()
            } catch (e: Exception) {
                Logger2.error(TAG, "destroy last AudioTrack obj exception:" + e.message)
            } finally {
                audioTrack = null
            }
        }
        // The buffer is twice the platform minimum. A negative error code from getMinBufferSize is
        // still invalid when doubled, so the constructor throws IllegalArgumentException, which is
        // caught below.
        val minBufferSize = AudioTrack.getMinBufferSize(
            audioSampleRate,
            AudioFormat.CHANNEL_OUT_MONO,
            audioBitWidth
        )
        try {
            // Only the HTC One X model uses the voice-call stream; every other device uses the
            // music stream.
            if ("HTC One X" == Build.MODEL) {
                audioTrack = AudioTrack(
                    AudioManager.STREAM_VOICE_CALL,
                    audioSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    audioBitWidth,
                    minBufferSize * 2,
                    AudioTrack.MODE_STREAM
                )
            } else {
                audioTrack = AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    audioSampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    audioBitWidth,
                    minBufferSize * 2,
                    AudioTrack.MODE_STREAM
                )
            }
        } catch (e: IllegalArgumentException) {
            // This call assigns no new track, so play then does nothing until a later
            // initAudioTrack succeeds.
            Logger2.error(TAG, "create audioTrack error:" + e.message)
        }
        if (!isSetPriority) {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            } catch (e: Exception) {
                Logger2.error(
                    TAG,
                    "set thread priority error errorMsg : " + e.message
                )
            }
            isSetPriority = true
        }
    }

    fun play() {
        Logger2.info(TAG, "play state:" + audioTrack?.state)
        if (audioTrack != null && audioTrack?.state == AudioTrack.STATE_INITIALIZED) {
            audioTrack?.play()
        }
    }

    fun setMute(mute: Boolean) {
        if (audioTrack != null) {
            Logger2.info(TAG, "setMute : $mute")
            audioTrack?.setVolume(
                if (mute) 0f else 1f
            )
        }
    }

    fun stop() {
        Logger2.info(TAG, "stop")
        if (audioTrack != null &&
            AudioTrack.STATE_UNINITIALIZED != audioTrack?.state
        ) {
            try {
                audioTrack?.flush()
                audioTrack?.stop()
                audioTrack?.release()
            } catch (e: Exception) {
                Logger2.error(TAG, "stop audioTrack exception:" + e.message)
            } finally {
                audioTrack = null
            }
        }
    }

    fun writeData(data: ByteArray?, length: Int): Int {
        Logger2.debug(TAG, "writeData start")
        var result = -1
        // The local copy keeps the null check and the write on the same track, even if stop clears
        // the field in between.
        val track = audioTrack
        if (track != null && data != null) {
            try {
                // Writes length bytes from offset 0. The result is AudioTrack's written count or
                // its negative error code; -1 means there was no track, the data was null, or an
                // IllegalStateException was thrown.
                result = track.write(data, 0, length)
            } catch (e: IllegalStateException) {
                Logger2.error(TAG, "writeData exception:" + e.message)
            }
        }
        Logger2.info(TAG, "writeData write result : $result")
        return result
    }

    companion object {
        private const val TAG = "AudioTrackManage"

        /**
         * 单例实例
         */
        private var instance: PcmPlayer? = null

        /**
         * 获取单例实例
         */
        @Synchronized
        fun getInstance(): PcmPlayer? {
            // Created on the first call and returned on every later call, so the nullable return
            // type never yields null here.
            if (instance == null) {
                instance = PcmPlayer()
            }
            return instance
        }
    }
}
