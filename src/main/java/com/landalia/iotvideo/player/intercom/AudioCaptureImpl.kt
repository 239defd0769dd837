/*
 * Captures microphone PCM with AudioRecord on a worker thread and hands it to native code in fixed
 * 20 ms frames through nSendAudioData. setAudioFormat must run first, because startFromJni refuses
 * to start without a format. start then sizes the frame, opens the recorder, attaches the platform
 * echo canceler and launches mRecordRunnable. The worker installs an intercom filter on the audio
 * renderer and prepares AECManager. It then loops: it reads, regroups reads into whole frames with
 * getSendAudioData, optionally passes each frame through AECManager, and sends it. The volatile
 * isRecording flag is the shared stop signal: stop clears it, waits for the worker, then stops and
 * releases the recorder.
 */
package com.landalia.iotvideo.player.intercom

import android.annotation.SuppressLint
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AudioEffect
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import com.gw.player.render.IAudioRender
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.kits.NativeBindAbility
import com.landalia.iotvideo.player.constant.AudioCodecId
import com.landalia.iotvideo.player.entity.AudioFormat
import com.tencent.txtraevoip.AECManager
import java.io.FileOutputStream
import java.nio.ByteBuffer
import logging.Logger2

internal class AudioCaptureImpl : NativeBindAbility(), IAudioCapture {
    companion object {
        private const val TAG = "AudioCaptureImpl"

        /**
         * Upper bound in milliseconds for joining the record thread in stop; if the thread is
         * still running after that, stop goes on to stop and release the recorder anyway.
         */
        private const val MAX_WAIT_RECORD_THREAD_EXIT_TIME = 1000L

        @SuppressLint("SdCardPath")
        private const val DEBUG_PCM_SAVE_PCM_FILE_PATH = "/sdcard/Android/data/com.example.iotvideodemo/files/Movies/iotvideo_record_audio.pcm"
        private const val DEBUG_AUDIO_PCM_DATA = false
    }

    //音效处理
    private var audioSessionId = -1
    /**
     * When false, the worker keeps reading from the recorder but drops the data, so nothing is
     * framed or sent.
     */
    private var isSendAudio=true
    /**
     * Built once in init and wrapped in a new Thread on every successful start.
     */
    private val mRecordRunnable: Runnable
    /**
     * Written by start and stop on the caller's thread and polled by the record loop, so clearing
     * it ends the loop after its current read.
     */
    @Volatile
    private var isRecording = false
    private var mAudioRecord: AudioRecord? = null
    /**
     * If set, start uses this recorder instead of constructing a new AudioRecord.
     */
    private var mOemAudioRecord: AudioRecord? = null
    private var mAudioRecordThread: Thread? = null
    /**
     * Buffer size passed to the AudioRecord constructor; reset to 0 when the recorder fails to
     * initialize.
     */
    private var mMinBufferSize = 0
    /**
     * Read only when start constructs a new recorder, so a change takes effect on the next start.
     */
    override var audioSource: Int = MediaRecorder.AudioSource.VOICE_COMMUNICATION
        set(value) {
            field = value
            Logger2.info(TAG, "set audioSource:$value")
        }
    override var enableEchoCancellation = true
        set(value) {
            field = value
            Logger2.info(TAG, "set enableEchoCancellation:$value")
        }
    override var enableTxAEC = false
        set(value) {
            field = value
            Logger2.info(TAG, "set enableTxAEC:$value")
            // Forwarded straight to AECManager; the !! throws if the initializer has no
            // application context.
            AECManager.getInstance()
                    .setAecSwitch(value, IoTVideoInitializer.getApplicationContext()!!)
        }


    private var echoCanceler: AcousticEchoCanceler? = null

    /**
     * Holds bytes left over from the previous framing call; allocated at 2 * oneReadSize in start,
     * while the leftover always stays below oneReadSize.
     */
    private lateinit var remainData: ByteArray
    private var remainDataLength = 0
    /**
     * Bytes in 20 ms of audio, set by start; e.g. 16000 Hz, 1 channel, 16 bit gives 16000 * 1 * 16
     * / 8 / 50 = 640.
     */
    private var oneReadSize = 0

    private var audioFormat: AudioFormat? = null

    private var audioRenderGetter: (() -> IAudioRender?)? = null

    private var debugOutputStream: FileOutputStream? = null

    init {
        nCreate()
        mRecordRunnable = Runnable {
            // Allocated when the thread begins, so oneReadSize must already be set; start sets it
            // before launching the thread.
            val data = ByteArray(oneReadSize)

            // Direct buffer for the native call; its capacity equals one frame, so every put of a
            // frame fills it exactly.
            val outSound: ByteBuffer = ByteBuffer.allocateDirect(oneReadSize)

            // The renderer filter stays attached for the whole capture and is removed after the
            // loop ends.
            audioRenderGetter?.invoke()?.setAudioFilter(RenderFilterWithIntercom())

            if (!AECManager.getInstance().hasInitAEC()) {
                Logger2.info(TAG, "start open tx aec")
                // Without a format this falls back to 16000 Hz, 1 channel and 2 bytes per sample.
                val ret = AECManager.getInstance()
                        .initAEC(
                                audioFormat?.sampleRate ?: 16000,
                                audioFormat?.channels ?: 1,
                                (audioFormat?.bitWidth ?: 16) / 8
                        )
                Logger2.info(TAG, "open tx aec ret:$ret")
            }
            if (!AECManager.getInstance().isUsingAEC()) {
                AECManager.getInstance().startAEC()
            }
            AECManager.getInstance().flushRenderCache()

            while (isRecording) {
                var readSize: Int
                // A recorder that has become null ends the loop at once, without waiting for
                // isRecording to drop.
                mAudioRecord?.let {
                    readSize = it.read(data, 0, oneReadSize)
                }
                        ?: break

                // A negative read is an AudioRecord error code and is skipped, but the loop keeps
                // reading; a zero-length read only leaves the buffered remainder unchanged.
                if (isSendAudio && readSize >= 0) {
                    // copyOf trims the reused buffer to the bytes actually read this time.
                    val sendDataList = getSendAudioData(data.copyOf(readSize))
                    sendDataList?.forEach {

                        // The same array is what gets sent, so whatever get20MsCaptureData leaves
                        // in it goes to native code.
                        if (AECManager.getInstance().isUsingAEC()) {
                            AECManager.getInstance().capture(it)
                            AECManager.getInstance().get20MsCaptureData(it)
                        }
                        // The position is reset before the put so the frame lands at offset 0, and
                        // after it so the native side reads from the start.
                        outSound.position(0)
                        outSound.put(it)
                        outSound.position(0)
                        nSendAudioData(outSound, it.size)
                    }
                }

            }

            // Runs on the record thread after the loop, undoing the AEC start and renderer filter
            // set up at the beginning.
            AECManager.getInstance().stopAEC()
            audioRenderGetter?.invoke()?.setAudioFilter(null)
            Logger2.info(TAG, "stop audio capture")
        }
    }

    private external fun nCreate()
    private external fun nSendAudioData(buffer: ByteBuffer, dataLength: Int)

    private fun getSampleFormat(bitWidth: Int): Int {
        // Any width other than 8 falls back to 16-bit PCM.
        return when (bitWidth) {
            8 -> android.media.AudioFormat.ENCODING_PCM_8BIT
            else -> android.media.AudioFormat.ENCODING_PCM_16BIT
        }
    }


    private fun getChannelLayout(audioChannels: Int): Int {
        // Channel counts other than 1 or 2 fall back to mono.
        return when (audioChannels) {
            1 -> android.media.AudioFormat.CHANNEL_IN_MONO
            2 -> android.media.AudioFormat.CHANNEL_IN_STEREO
            else -> android.media.AudioFormat.CHANNEL_IN_MONO
        }
    }

    /**
     * Does nothing when no canceler exists; otherwise disables it, releases it and drops the
     * reference.
     */
    private fun disableEchoCancellation() {
        if (echoCanceler?.enabled == true) {
            echoCanceler?.enabled = false
        }
        echoCanceler?.release()
        echoCanceler = null
    }

    /**
     * Leaves no canceler when the session id is negative or the platform has none. It releases any
     * previous canceler first, so at most one is held. If create returns null, ret is null and is
     * logged as unsuccessful.
     */
    private fun enableEchoCancellation(audioSessionId: Int) {
        val supportAEC = AcousticEchoCanceler.isAvailable()
        Logger2.info(
                TAG,
                "enableEchoCancellation audioSessionId:$audioSessionId; supportAEC:$supportAEC; supportNoise:${NoiseSuppressor.isAvailable()}; supportAGC:${AutomaticGainControl.isAvailable()}"
        )

        if (audioSessionId < 0) {
            Logger2.error(TAG, "enableEchoCancellation failure:audioSessionId is invalid")
            return
        }
        if (!supportAEC) {
            return
        }
        disableEchoCancellation()
        val canceler = AcousticEchoCanceler.create(audioSessionId)
        echoCanceler = canceler
        val ret = canceler?.setEnabled(true)
        Logger2.info(
                TAG,
                "enableEchoCancellation is successful:${ret == AudioEffect.SUCCESS}, ret:$ret"
        )
    }


    private fun isCaptureFromJni() = isCapture

    override fun setAudioRenderGetter(audioRenderGetter: (() -> IAudioRender?)?) {
        this.audioRenderGetter = audioRenderGetter
    }

    /**
     * Returns -1 when already capturing or when no format is set; otherwise returns 0, even if
     * start then fails to open the recorder.
     */
    private fun startFromJni(): Int {
        if (isCapture) {
            Logger2.error(TAG, "startFromJni failure:repeat run record")
            return -1
        }

        if (audioFormat == null) {
            Logger2.error(TAG, "startFromJni failure:not init")
            return -1
        }

        start()
        return 0
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        if (mAudioRecord != null) {
            Logger2.error(TAG, "start failure:audio record is running")
            return
        }

        val audioFormat = this.audioFormat
        if (audioFormat == null) {
            Logger2.error(TAG, "start failure:audio params is not init")
            return
        }

        audioFormat?.let {
            val channelLayout = getChannelLayout(it.channels)
            val sampleFormat = getSampleFormat(it.bitWidth)
            mMinBufferSize =
                    AudioRecord.getMinBufferSize(it.sampleRate, channelLayout, sampleFormat)
            oneReadSize = it.sampleRate * it.channels * it.bitWidth / 8 / 50
            // Twice a frame leaves room for a leftover shorter than one frame plus a new partial
            // read.
            remainData = ByteArray(2 * oneReadSize)
            try {
                mAudioRecord = mOemAudioRecord ?: AudioRecord(
                        audioSource,
                        it.sampleRate,
                        channelLayout,
                        sampleFormat,
                        mMinBufferSize
                )
                // Stays -1 when no recorder exists, which makes enableEchoCancellation skip the
                // canceler.
                audioSessionId = mAudioRecord?.audioSessionId ?: -1
                if (mAudioRecord?.state == AudioRecord.STATE_INITIALIZED) {
                    enableEchoCancellation(audioSessionId)
                    mAudioRecord?.startRecording()
                    // Set before the thread starts so the loop does not see false and exit
                    // immediately.
                    isRecording = true
                    mAudioRecordThread = Thread(mRecordRunnable)
                    mAudioRecordThread?.start()
                } else {
                    // A recorder that failed to initialize is released and forgotten so a later
                    // start can try again.
                    mAudioRecord?.release()
                    mAudioRecord = null
                    mMinBufferSize = 0
                    Logger2.error(TAG, "new AudioRecord error")
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "start error ${e.message}")
                mAudioRecord = null
            }
        }
    }

    private fun stopFromJni(): Int {
        stop()
        return 0
    }

    /**
     * Recorder shutdown happens only when both a recorder and its thread exist. remainDataLength
     * is always reset, so the next session starts without leftover bytes.
     */
    private fun stop() {
        disableEchoCancellation()
        mAudioRecord?.let {
            mAudioRecordThread?.let {
                isRecording = false
                try {
                    mAudioRecordThread!!.join(MAX_WAIT_RECORD_THREAD_EXIT_TIME)
                } catch (e: InterruptedException) {
                    Logger2.error(TAG, "stopRecord error:${e.message}")
                }
                try {
                    if (mAudioRecord != null) {
                        mAudioRecord!!.stop()
                    }
                    if (mAudioRecord != null) {
                        mAudioRecord!!.release()
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, "stopRecord error${e.message}")
                }
                mAudioRecord = null
                mAudioRecordThread = null
            }
        }
        remainDataLength = 0
    }

    /**
     * True from a successful start until stop, or until the loop's recorder check ends capture.
     */
    override val isCapture: Boolean
        get() = isRecording

    // Splits buffered plus new data into frames of oneReadSize bytes; the leftover is kept for the next call.
    private fun getSendAudioData(data: ByteArray): Array<ByteArray>? {
        var localData = data
        // Example with oneReadSize 640, 200 buffered bytes and a 1000-byte read: total 1200, one
        // whole frame, 560 left over. The frame takes bytes 0–639 of the joined data, and bytes
        // 640–1199 move to the start of remainData.
        val totalSize: Int = remainDataLength + localData.size
        val wholeInterval: Int = totalSize / oneReadSize
        val remainLength: Int = (localData.size + remainDataLength) % oneReadSize
        // Less than one frame in total: the bytes are appended to remainData (they fit, since the
        // total is below oneReadSize) and nothing is returned.
        if (wholeInterval <= 0) {
            System.arraycopy(localData, 0, remainData, remainDataLength, localData.size)
            remainDataLength += localData.size
            return null
        }
        if (remainDataLength > 0) {
            val tmp = ByteArray(remainDataLength + localData.size)
            System.arraycopy(remainData, 0, tmp, 0, remainDataLength)
            System.arraycopy(localData, 0, tmp, remainDataLength, localData.size)
            localData = tmp
        }

        val result = Array(wholeInterval) { ByteArray(oneReadSize) }
        for (i in 0 until wholeInterval) {
            System.arraycopy(localData, i * oneReadSize, result[i], 0, oneReadSize)
        }
        if (remainLength > 0) {
            System.arraycopy(
                    localData,
                    wholeInterval * oneReadSize, remainData, 0, remainLength
            )
        }
        remainDataLength = remainLength
        return result
    }

    /**
     * Forcibly destroys the shared AEC state and drops the renderer getter; it does not stop a
     * running capture.
     */
    override fun release() {
        AECManager.getInstance().destroyAECByForcibly()
        audioRenderGetter = null
    }

    private fun setAudioFormat(
            codecIndex: Int,
            sampleRate: Int,
            channelCount: Int,
            channels: Int = 1,
            bitWidth: Int = 16,
            extra: Int = 0
    ) {
        // codecIndex indexes AudioCodecId.values(), so an out-of-range value throws; the new
        // format is used on the next start.
        audioFormat = AudioFormat(
                AudioCodecId.values()[codecIndex],
                sampleRate,
                channelCount,
                channels,
                bitWidth,
                extra
        )
        Logger2.info(TAG, "setAudioFormat audioFormat:$audioFormat")

    }
    /**
     * Takes effect on the worker's next read.
     */
    override fun setSendAudio(sendAudio: Boolean) {
        this.isSendAudio = sendAudio
    }

}
