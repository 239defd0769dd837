/*
 * Plays decoded PCM through an Android AudioTrack in streaming mode, with one ReentrantLock held
 * while the track is created, written, flushed, paused or destroyed. onInit stores the config and
 * builds a fresh track. onFrameUpdate writes each buffer, optionally passed through an audio
 * filter. onFlush and onSetRenderState pause, flush or play the track, and onRelease tears it
 * down. The last gain from onSetVolume is reapplied whenever the track is rebuilt, until the next
 * onInit clears it, and onRecorderOpen rebuilds the track on the recorder's audio session id.
 */
package com.gw.player.render

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import java.io.FileOutputStream
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantLock
import logging.Logger2

class DefaultAudioRenderer : IAudioRender {

    companion object {
        private const val TAG = "DefaultAudioRenderer"
        private const val DEBUG = false
    }

    /**
     * Reentrant, so onRecorderOpen can hold it while destroyAudioTrack and initAudioTrack lock it
     * again.
     */
    private val mLockForAudioTrack = ReentrantLock()

    private var mAudioTrack: AudioTrack? = null

    /**
     * Kept so onRecorderOpen can rebuild the track with the same parameters; null before onInit
     * and after onRelease.
     */
    private var mConfig: AudioRenderConfig? = null

    /**
     * Grows to fit the largest frame seen so far and is never shrunk.
     */
    private var mTmpBuf: ByteArray? = null

    private var mFileOutputStream: FileOutputStream? = null

    private var mDebugFileChannel: FileChannel? = null

    private var mAudioFilter: IAudiFilter? = null

    /**
     * Null means the config's volume is used when a track is built; otherwise this gain overrides
     * it.
     */
    private var mVolume: Float? = null

    /**
     * Flushes, then stops and releases only an initialized track; the field is cleared either way,
     * so initAudioTrack will build a new one.
     */
    private fun destroyAudioTrack() {
        mLockForAudioTrack.lock()
        mAudioTrack?.apply {
            flush()
            if (state == AudioTrack.STATE_INITIALIZED) {
                stop()
                release()
            }
            mAudioTrack = null
        }
        mLockForAudioTrack.unlock()
    }

    /**
     * Does nothing while a track exists. A null config or a non-positive minimum buffer size
     * leaves mAudioTrack null, and any exception during construction or play resets it to null. A
     * negative audioSessionId makes the platform generate a new session.
     */
    private fun initAudioTrack(config: AudioRenderConfig?, audioSessionId: Int = -1) {
        mLockForAudioTrack.lock()
        Logger2.info(
            TAG,
            "initAudioTrack(config), config = $config audioSessionId = $audioSessionId"
        )
        // There is no finally block here, so this early return must release the lock itself.
        if (null != mAudioTrack) {
            mLockForAudioTrack.unlock()
            return
        }

        try {

            config?.let {
                // 1 channel maps to mono and 2 to stereo; any other count, for example 6, falls
                // back to front-center only.
                val channelConfig: Int = when (it.channels) {
                    1 -> AudioFormat.CHANNEL_OUT_MONO
                    2 -> AudioFormat.CHANNEL_OUT_STEREO
                    else -> AudioFormat.CHANNEL_OUT_FRONT_CENTER
                }
                // Only 8 selects 8-bit PCM; every other width, for example 24 or 32, is played as
                // 16-bit.
                val audioFormat: Int = when (it.bitWidth) {
                    8 -> AudioFormat.ENCODING_PCM_8BIT
                    16 -> AudioFormat.ENCODING_PCM_16BIT
                    else -> AudioFormat.ENCODING_PCM_16BIT
                }
                // The minimum size becomes the track's buffer size; a negative error code or 0
                // skips track creation.
                val minBufferSize = AudioTrack.getMinBufferSize(
                    it.sampleRate,
                    channelConfig,
                    audioFormat
                )

                if (minBufferSize <= 0) {
                    Logger2.debug(
                        TAG,
                        "onInit(config), minBufferSize = $minBufferSize"
                    )
                } else {
                    val sessionId = if (audioSessionId >= 0) audioSessionId else AudioManager.AUDIO_SESSION_ID_GENERATE
                    // This device model gets the voice-call stream; every other model uses the
                    // music stream.
                    if (Build.MODEL == "HTC One X") {
                        mAudioTrack = AudioTrack(
                            AudioManager.STREAM_VOICE_CALL,
                            it.sampleRate,
                            channelConfig,
                            audioFormat,
                            minBufferSize, AudioTrack.MODE_STREAM, sessionId
                        )
                    } else {
                        mAudioTrack = AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            it.sampleRate,
                            channelConfig,
                            audioFormat,
                            minBufferSize, AudioTrack.MODE_STREAM, sessionId
                        )
                    }

                    // Applies the last onSetVolume gain if there is one, otherwise the config's
                    // volume.
                    mAudioTrack!!.setVolume(mVolume ?: it.volume)
                }
            }

            // The track starts playing right after creation, so onFrameUpdate can write without a
            // separate play call.
            mAudioTrack?.apply {
                play()
                flush()
            }
        } catch (e: Exception) {
            Logger2.debug(
                TAG,
                "initAudioTrack(config), e = ${e.message}"
            )
            mAudioTrack = null
        }

        mLockForAudioTrack.unlock()
    }

    /**
     * An existing track is destroyed first, because initAudioTrack returns early while one exists.
     * The saved gain is cleared so the new config's volume applies, and the filter is initialised
     * with the same config.
     */
    override fun onInit(config: AudioRenderConfig) {
        Logger2.info(TAG, "onInit(config), config = $config")

        if (null != mAudioTrack) {
            destroyAudioTrack()
        }

        mConfig = config
        mVolume = null
        mAudioFilter?.onInit(config)



        initAudioTrack(config)
    }

    /**
     * Pauses a playing track before flushing, since AudioTrack discards queued data only when
     * paused or stopped; resumePlayback restarts it afterward. A missing or uninitialized track is
     * left alone, and an IllegalStateException is logged and swallowed.
     */
    override fun onFlush(resumePlayback: Boolean) {
        mLockForAudioTrack.lock()
        try {
            mAudioTrack?.apply {
                if (state == AudioTrack.STATE_INITIALIZED) {
                    if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                        pause()
                    }
                    flush()
                    if (resumePlayback) {
                        play()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Logger2.debug(
                TAG,
                "onFlush(resumePlayback=$resumePlayback), e=${e.message}"
            )
        } finally {
            mLockForAudioTrack.unlock()
        }
    }

    /**
     * Empty buffers and calls made with no track are ignored. The filter's output replaces the
     * frame when it is non-null; otherwise the raw frame is written. In streaming mode the write
     * blocks until every byte is queued, and the lock stays held for that time.
     */
    override fun onFrameUpdate(audioData: ByteArray) {


        mLockForAudioTrack.lock()
        mAudioTrack?.apply {
            if (audioData.isNotEmpty()) {
                // Reallocates only for a larger frame: a 4096-byte buffer is reused for a
                // 2048-byte frame, but a 6000-byte frame replaces it.
                mTmpBuf?.let {
                    if (it.size < audioData.size) {
                        mTmpBuf = ByteArray(audioData.size)
                    }
                } ?: let {
                    mTmpBuf = ByteArray(audioData.size)
                }

                System.arraycopy(audioData, 0, mTmpBuf, 0, audioData.size)

                var renderBuffer = audioData

                mAudioFilter?.filter(audioData)?.let {
                    renderBuffer = it
                }

                write(renderBuffer, 0, renderBuffer.size)

            }
        }
        mLockForAudioTrack.unlock()
    }

    /**
     * Returns 0 with no track; otherwise the frame position AudioTrack reports.
     */
    override fun onGetPlaybackHeadPosition(): Int {
        mLockForAudioTrack.lock()
        try {
            return mAudioTrack?.playbackHeadPosition ?: 0
        } finally {
            mLockForAudioTrack.unlock()
        }
    }

    /**
     * Also drops the filter, so setAudioFilter must be called again for filtering to resume after
     * the next onInit.
     */
    override fun onRelease() {
        Logger2.info(TAG, "onRelease()")

        destroyAudioTrack()
        mConfig = null
        mAudioFilter = null
    }

    /**
     * The gain is stored even with no track, so a rebuild in onRecorderOpen applies it; returns 0
     * in that case, otherwise AudioTrack's result code.
     */
    override fun onSetVolume(gain: Float): Int {
        Logger2.info(TAG, "onSetVolume(gain = $gain)")
        mLockForAudioTrack.lock()
        try {
            mVolume = gain
            val audioTrack = mAudioTrack ?: return 0
            return audioTrack.setVolume(gain)
        } finally {
            mLockForAudioTrack.unlock()
        }
    }

    /**
     * A state value other than 0, 1 or 2 does nothing, and an IllegalStateException from the track
     * is logged and swallowed.
     */
    override fun onSetRenderState(state: Int) {
        mLockForAudioTrack.lock()
        try {
            mAudioTrack?.apply {
                if (this.state == AudioTrack.STATE_INITIALIZED) {
                    // 0: pause and flush, 1: play, 2: pause
                    when (state) {
                        0 -> {
                            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                                pause()
                            }
                            flush()
                        }
                        1 -> {
                            play()
                        }
                        2 -> {
                            if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                                pause()
                            }
                        }
                    }
                }
            }
        } catch (e: java.lang.IllegalStateException) {
            Logger2.debug(
                TAG,
                "onSetRenderState(state=$state), e=${e.message}"
            )
        } finally {
            mLockForAudioTrack.unlock()
        }
    }

    /**
     * The new filter applies from the next frame; its onInit runs only at the next onInit.
     */
    override fun setAudioFilter(audioFilter: IAudiFilter?) {
        mAudioFilter = audioFilter
    }

    /**
     * A negative id or a missing config leaves the current track alone. Otherwise the track is
     * destroyed and rebuilt on the given session with the stored config and saved gain.
     */
    override fun onRecorderOpen(audioSessionId: Int) {
        Logger2.info(TAG, "onRecorderOpen(audioSessionId = $audioSessionId)")
        mLockForAudioTrack.lock()
        if (audioSessionId >= 0 && null != mConfig) {
            Logger2.info(TAG, "recreate audio track with audioSessionId = $audioSessionId when open audio record")

            destroyAudioTrack()
            initAudioTrack(mConfig, audioSessionId)
        }
        mLockForAudioTrack.unlock()
    }
}
