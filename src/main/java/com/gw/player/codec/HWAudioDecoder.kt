/*
 * Wraps an Android MediaCodec as an audio decoder behind IAVDecoder. init builds an input format
 * from CodecParameters (ADTS input, float PCM output request, csd-0 config data), then configures
 * and starts the codec. sendPacket copies one packet into a free codec input buffer. receiveFrame
 * takes decoded PCM from the codec and copies it into a new direct buffer. It describes the frame
 * using mOutputMediaFormat, which it refreshes whenever the codec reports a format change, so init
 * must run before either call and release ends the codec's use.
 */
package com.gw.player.codec

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import com.gw.player.mediacodec.MediaCodecUtils
import java.nio.ByteBuffer
import logging.Logger2

class HWAudioDecoder : IAVDecoder {
    companion object {
        private const val TAG = "HWAudioDecoder"
        /**
         * Microseconds, so each dequeue call waits at most 10 ms (10 * 1000 µs) before giving up.
         */
        private const val DEFAULT_TIMEOUT_US: Long = 10 * 1000
    }

    /**
     * Null before init, after release and after a failed create or configure; sendPacket and
     * receiveFrame then return errors instead of touching a codec.
     */
    private var mMediaCodec: MediaCodec? = null
    private var mMediaFormat: MediaFormat? = null
    /**
     * Read from the codec right after configure and replaced on INFO_OUTPUT_FORMAT_CHANGED;
     * receiveFrame takes encoding, channel count, sample rate and channel mask from it.
     */
    private var mOutputMediaFormat: MediaFormat? = null

    /**
     * Returns -1 for null parameters, an empty MIME type, or an exception from create or
     * configure, and 1 once the codec has been started.
     */
    override fun init(codecParameters: CodecParameters?): Int {
        // A repeated init frees the earlier codec first, so only one instance is ever held in
        // mMediaCodec.
        if (mMediaCodec != null) {
            Logger2.info(TAG, "init(codecParameters), mMediaCodec != null, now release it. codecParameters = $codecParameters")
            release()
        }
        codecParameters?.apply {
            val mime = MediaCodecUtils.getMIME(codecId)
            if (mime.isEmpty()) {
                Logger2.debug(TAG, "init(codecParameters), mime is null, codecParameters = $codecParameters")
                return -1
            }
            val mediaCodec = try {
                MediaCodec.createDecoderByType(mime)?.also {
                    mMediaCodec = it
                } ?: run {
                    Logger2.debug(TAG, "init(codecParameters), mMediaCodec is null, mime = $mime, codecParameters = $codecParameters")
                    return 1
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "init(codecParameters), MediaCodec.createDecoderByType(mime = $mime) exception ${e.message}, mime = $mime, codecParameters = $codecParameters", e)
                mMediaCodec = null
                return -1
            }
            // Sample rate, channels and channel layout all come from codecParameters; the same
            // values are also used to build the csd-0 buffer below.
            val mediaFormat = MediaFormat.createAudioFormat(mime, sampleRate, channels).apply {
                val aacProfile = 1
                setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile)
                setInteger(MediaFormat.KEY_PROFILE, aacProfile)
                // Tells the decoder that every input buffer starts with an ADTS header.
                setInteger(MediaFormat.KEY_IS_ADTS, 1)
                setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels)
                setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
                // This is only a request; receiveFrame reads the encoding the codec actually
                // reports, so the sample size follows the real output.
                setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_FLOAT)
                setInteger(MediaFormat.KEY_CHANNEL_MASK, MediaCodecUtils.gwChannelLayout2AndroidChannelLayout(channelLayout))
                val csd0Buffer = MediaCodecUtils.getAacCsd0Buffer(sampleRate, channels, 2)
                setByteBuffer("csd-0", csd0Buffer)
            }
            try {
                mediaCodec.configure(mediaFormat, null, null, 0)
            } catch (e: Exception) {
                Logger2.error(TAG, "init(codecParameters), MediaCodec.configure(...) exception ${e.message}, mime = $mime, codecParameters = $codecParameters", e)
                // A failed configure frees the new codec and clears the field, so a later call
                // sees no codec rather than one that cannot be used.
                mediaCodec.release()
                mMediaCodec = null
                return -1
            }
            mMediaFormat = mediaFormat
            // Captured here so receiveFrame can describe frames that arrive before any
            // format-change event.
            mOutputMediaFormat = mediaCodec.outputFormat
            Logger2.info(
                TAG,
                "init(codecParameters), codecId = $codecId, mime = $mime, codecParameters = $codecParameters, mediaFormat = $mediaFormat, mOutputMediaFormat = $mediaFormat"
            )
            // Input and output buffers can only be dequeued after start.
            mediaCodec.start()
        } ?: run {
            Logger2.debug(TAG, "init(codecParameters), codecParameters is null")
            return -1
        }
        return 1
    }

    /**
     * stop then release ends this codec instance for good; clearing the field makes the next init
     * create a new one. The cached formats are left as they are.
     */
    override fun release() {
        if (mMediaCodec == null) {
            Logger2.info(TAG, "release(), mMediaCodec is null")
            return
        }
        mMediaCodec?.apply {
            Logger2.info(TAG, "release(), release MediaCodec")
            stop()
            release()
            mMediaCodec = null
        }
    }

    /**
     * Returns 0 once the packet is queued, and -1 for null input, a missing codec, a failed buffer
     * lookup, or no free input buffer within the timeout. In the last case the packet is not
     * consumed, and the caller can drain output with receiveFrame and then resend it.
     */
    override fun sendPacket(inPacket: AVData?): Int {
        inPacket ?: run {
            Logger2.debug(TAG, "sendPacket(inPacket), inPacket is null")
            return -1
        }
        val data = inPacket.data ?: run {
            Logger2.debug(TAG, "sendPacket(inPacket), inPacket.data is null")
            return -1
        }
        mMediaCodec?.apply {
            // getting an available input buffer index
            val inputBufferId = dequeueInputBuffer(DEFAULT_TIMEOUT_US)
            if (inputBufferId >= 0) {
                Logger2.info(TAG, "sendPacket(inPacket), inputBufferId = $inputBufferId")
                // if a valid index input buffer exists
                // obtain the input buffer
                val inputBuffer = try {
                    getInputBuffer(inputBufferId)
                } catch (e: Exception) {
                    Logger2.error(TAG, "sendPacket(inPacket), MediaCodec.getInputBuffer(inputBufferId) exception ${e.message}", e)
                    return -1
                } ?: run {
                    Logger2.debug(TAG, "sendPacket(inPacket), inputBuffer is null")
                    return -1
                }
                // clear the input buffer
                inputBuffer.clear()
                // set the input data to input buffer
                inputBuffer.put(data)
                // The size given to the codec is inPacket.size, not the number of bytes copied.
                // pts is passed as the presentation time and comes back in bufferInfo in
                // receiveFrame.
                queueInputBuffer(inputBufferId, 0, inPacket.size, inPacket.pts, 0)
            } else {
                // if no valid index input buffer exists
                Logger2.info(TAG, "sendPacket(inPacket), MediaCodec.dequeueInputBuffer($DEFAULT_TIMEOUT_US) return $inputBufferId")
                return -1
            }
        } ?: run {
            Logger2.debug(TAG, "sendPacket(inPacket), mMediaCodec is null")
            return -1
        }
        return 0
    }


    /**
     * Returns 0 with a filled frame. Failures return -8 for a null outFrame, -7 for no codec, -4
     * when the output buffer is missing, -5 when no output format is cached and -6 when the buffer
     * cannot be released. Waiting or format events return -2 for no output yet and -3 after a
     * format change; any other case returns -1.
     */
    override fun receiveFrame(outFrame: AVData?): Int {
        outFrame ?: run {
            Logger2.debug(TAG, "receiveFrame(outFrame), inPacket is null")
            return -8
        }
        mMediaCodec?.apply {
            val bufferInfo = MediaCodec.BufferInfo()
            val outputBufferId = try {
                dequeueOutputBuffer(bufferInfo, DEFAULT_TIMEOUT_US)
            } catch (e: Exception) {
                Logger2.error(TAG, "receiveFrame(outFrame), MediaCodec.dequeueOutputBuffer(bufferInfo, ${DEFAULT_TIMEOUT_US}) exception: ${e.message}", e)
                return -1
            }
            when {
                outputBufferId >= 0 -> {
                    val outputBuffer = try {
                        getOutputBuffer(outputBufferId)
                    } catch (e: Exception) {
                        Logger2.error(TAG, "receiveFrame(outFrame), MediaCodec.getOutputBuffer(outputBufferId = $outputBufferId) exception: ${e.message}", e)
                        return -4
                    } ?: run {
                        Logger2.debug(TAG, "receiveFrame(outFrame), outputBuffer is null. outputBufferId = $outputBufferId")
                        return -4
                    }
                    val outputMediaFormat = mOutputMediaFormat ?: run {
                        // invalid mOutputMediaFormat
                        Logger2.debug(TAG, "receiveFrame(outFrame), mOutputMediaFormat is null. outputBufferId = $outputBufferId")
                        return -5
                    }
                    // fill output frame
                    outFrame.size = outputBuffer.remaining()
                    // The copy stays valid after releaseOutputBuffer hands the codec's buffer back
                    // for reuse.
                    outFrame.data = ByteBuffer.allocateDirect(outFrame.size)
                    outFrame.data?.apply {
                        position(0)
                        put(outputBuffer)
                        // Rewound so whoever reads the frame starts at the first sample.
                        position(0)
                    }
                    outFrame.pts = bufferInfo.presentationTimeUs
                    outFrame.dts = bufferInfo.presentationTimeUs
                    outputMediaFormat.apply {
                        outFrame.format = try {
                            // getInteger throws when the key is absent from the output format, and
                            // the fallback value is used instead.
                            outputMediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING)
                        } catch (e: Exception) {
                            1
                        }
                        try {
                            // If either key is missing, the catch sets channels to 1, so the
                            // division below still has a non-zero divisor.
                            outFrame.channels = outputMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                            outFrame.sampleRate = outputMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        } catch (e: Exception) {
                            Logger2.error(TAG, "receiveFrame(outFrame), outputMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) exception: ${e.message}", e)
                            outFrame.channels = 1
                        }
                        try {
                            outFrame.channelLayout = MediaCodecUtils.androidChannelLayout2GwChannelLayout(outputMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_MASK))
                        } catch (e : Exception) {
                            Logger2.error(TAG, "receiveFrame(outFrame), outputMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) exception: ${e.message}", e)
                            outFrame.channelLayout = 4
                        }
                    }
                    // Samples per channel. format holds the codec's PCM encoding, so float samples
                    // take 4 bytes, 8-bit ones 1 and any other 2. For example, 8192 bytes with 2
                    // channels of float gives 1024.
                    val bytesPerSample = when (outFrame.format) {
                        AudioFormat.ENCODING_PCM_FLOAT -> 4
                        AudioFormat.ENCODING_PCM_8BIT -> 1
                        else -> 2
                    }
                    // Integer division, so trailing bytes that do not fill a whole sample on every
                    // channel are dropped from the count.
                    outFrame.nbSamples = outFrame.size/(outFrame.channels * bytesPerSample)
                    Logger2.info(TAG, "receiveFrame(outFrame), outputBufferId is $outputBufferId, outFrame: $outFrame")
                    try {
                        // Passing false returns the buffer to the codec without rendering it. This
                        // must follow the copy above, since the codec may overwrite the buffer
                        // afterwards.
                        releaseOutputBuffer(outputBufferId, false)
                    } catch ( e : Exception) {
                        Logger2.error(TAG, "receiveFrame(outFrame), MediaCodec.releaseOutputBuffer(outputBufferId = $outputBufferId) exception: ${e.message}", e)
                        return -6
                    }
                }
                outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // No frame is produced on this call; the caller calls again, and later frames
                    // are described with the new format.
                    mOutputMediaFormat = outputFormat
                    Logger2.info(TAG, "receiveFrame(outFrame), outputBufferId is INFO_OUTPUT_FORMAT_CHANGED: $mOutputMediaFormat")
                    return -3
                }
                // No decoded output appeared within 10 ms. Usually more input must be sent before
                // output appears.
                outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    Logger2.info(TAG, "receiveFrame(outFrame), outputBufferId is INFO_TRY_AGAIN_LATER")
                    return -2
                }
                else -> {
                    // Other negative codes from dequeueOutputBuffer, such as
                    // INFO_OUTPUT_BUFFERS_CHANGED, end up here.
                    Logger2.debug(TAG, "receiveFrame(outFrame), outputBufferId is $outputBufferId")
                    return -1
                }
            }
        } ?: run {
            Logger2.debug(TAG, "receiveFrame(outFrame), mMediaCodec is null")
            return -7
        }
        return 0
    }
}
