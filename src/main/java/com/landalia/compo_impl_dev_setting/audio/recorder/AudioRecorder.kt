/*
 * A single shared recorder that captures the microphone on its own thread. start() builds and
 * checks the AudioRecord, opens AudioFileHelper on the path, sets the flag and launches the read
 * loop. stop() clears the flag, waits for the loop to finish the file, then stops and releases the
 * recorder. Setup failures go to reportError with -1 and file-save failures with -2.
 */
package com.landalia.compo_impl_dev_setting.audio.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import logging.Logger2
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records the microphone as raw PCM: setOutputPath(path) starts a recording into that file, stop()
 * ends it. Each read block goes through the listener's process(), is saved and handed to writeData.
 */
class AudioRecorder private constructor() {

    companion object {
        private const val TAG = "AudioRecorder"
        private var instance: AudioRecorder? = null

        /**
         * Lazily creates one instance under the class lock; the other members take no lock.
         */
        @Synchronized
        fun getInstance(): AudioRecorder {
            if (instance == null) {
                instance = AudioRecorder()
            }
            return instance!!
        }
    }

    private var context: Context? = null
    private var listener: AudioPipeline? = null
    private var config = AudioConfig(8000, 16, 1, 0)
    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null

    @Volatile
    private var recording = false

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun setListener(listener: AudioPipeline?) {
        this.listener = listener
    }

    fun setConfig(config: AudioConfig) {
        this.config = config
    }

    fun isRecording(): Boolean = recording

    /**
     * A path starts a recording into that file; null only forgets it.
     */
    fun setOutputPath(path: String?) {
        // While a recording runs a new path is ignored; stop() must come first.
        if (path == null || recording) return
        start(path)
    }

    @SuppressLint("MissingPermission")
    private fun start(path: String) {
        // Any channel count other than 2 records mono.
        val channel = if (config.channelCount == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        // Samples are read into a ShortArray and saved as 16-bit, so capture is always 16-bit.
        val encoding = AudioFormat.ENCODING_PCM_16BIT
        // May return a negative error code for settings the device rejects.
        val minSize = AudioRecord.getMinBufferSize(config.sampleRate, channel, encoding)
        val record = try {
            AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channel, encoding,
                maxOf(minSize, config.bufferSize))
        } catch (e: Exception) {
            Logger2.error(TAG, "create AudioRecord failed: $e")
            listener?.reportError(-1, e.toString())
            return
        }
        // A recorder can be built yet fail to initialize; it is released so it does not hold the
        // microphone.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            listener?.reportError(-1, "AudioRecord not initialized")
            return
        }
        val fileHelper = AudioFileHelper(object : SaveCallback {
            override fun onSuccess(absolutePath: String?) {
                Logger2.info(TAG, "saved $absolutePath")
            }

            override fun onFailure(errorMsg: String?) {
                listener?.reportError(-2, errorMsg ?: "")
            }
        })
        fileHelper.setPath(path)
        fileHelper.start()
        audioRecord = record
        // Set before the thread starts, or the loop would exit at once.
        recording = true
        listener?.setOutputPath(path)
        record.startRecording()
        listener?.start()
        // Size in shorts: minSize is in bytes, so 640 bytes gives 320 samples, and anything under
        // 320 bytes gives 160.
        val buffer = ShortArray(maxOf(minSize / 2, 160))
        thread = Thread {
            while (recording) {
                val read = record.read(buffer, 0, buffer.size)
                // Zero or an error code skips the block and reads again.
                if (read <= 0) continue
                // The listener may return another array, but it must hold at least read samples.
                val data = listener?.process(buffer, read) ?: buffer
                // Two bytes per sample, for example 320 samples give 640 bytes, in little-endian
                // order.
                val bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN)
                for (i in 0 until read) bytes.putShort(data[i])
                fileHelper.write(bytes.array(), 0, read * 2)
                // A new buffer per block, so each writeData call gets its own array.
                listener?.writeData(bytes.array())
            }
            // Runs on the loop thread after the flag drops, so the file closes after the last
            // write.
            fileHelper.finish()
        }.apply { start() }
    }

    fun stop() {
        if (!recording) return
        recording = false
        // Waits at most 1000 ms, then goes on even if the loop has not ended.
        thread?.join(1000)
        thread = null
        audioRecord?.stop()
        audioRecord?.release()
        audioRecord = null
        listener?.stop()
    }

    fun release() {
        stop()
        // Context and config stay; a later recording has no listener until setListener.
        listener = null
    }
}
