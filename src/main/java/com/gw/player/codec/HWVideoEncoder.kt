/*
 * Wraps an Android MediaCodec hardware encoder behind IAVEncoder. init picks a codec for the
 * parameters' MIME type, checks size and alignment, chooses an input color format, then configures
 * and starts the codec. sendPacket joins the three planes of a caller frame into one array,
 * optionally converts it into nv21Bytes, and queues it with a timestamp relative to the first
 * frame. receiveFrame drains one encoded buffer, caches codec config data and puts it in front of
 * later key frames, and writes the result back into the caller's AVData. init must succeed first,
 * because the other methods return -1 while mEncoder is null; release stops the codec and closes
 * any dump files.
 */
package com.gw.player.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.gw.player.kits.IoTYUVKits
import com.gw.player.mediacodec.MediaCodecUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import logging.Logger2

class HWVideoEncoder : IAVEncoder {
    companion object {
        private const val TAG = "HWVideoEncoder"
        /**
         * Prefixes for optional dump files; init appends the current time in milliseconds and a
         * .yuv or .raw extension.
         */
        private const val YUV_DATA_PATH = "/sdcard/Android/data/com.example.encoderdemo/files/Movies/yuv_"
        private const val ENCODE_DATA_PATH = "/sdcard/Android/data/com.example.encoderdemo/files/Movies/raw_"

        /**
         * MediaCodec dequeue timeouts are in microseconds, so each dequeue call waits at most 100
         * µs.
         */
        private const val DEQUEUE_TIMEOUT = 100L
    }

    /**
     * Dump switches; while they are false the streams stay null and every ?.write on them is
     * skipped.
     */
    private var openYUVSave: Boolean = false
    private var openRawSave: Boolean = false
    private var mYUVStream: FileOutputStream? = null
    private var mEncodeStream: FileOutputStream? = null

    private var mEncoder: MediaCodec? = null
    /**
     * nanoTime of the first queued frame; 0 means no frame has been queued yet.
     */
    private var mPts: Long = 0
    private val mBufferInfo: MediaCodec.BufferInfo = MediaCodec.BufferInfo()
    /**
     * Destination for the converted frame, allocated in init only when the semi-planar format is
     * chosen; when null, sendPacket queues the joined planes unchanged.
     */
    private var nv21Bytes: ByteArray? = null


    /**
     * Last frame passed to sendPacket; receiveFrame copies its pts, dts and duration onto the
     * encoded output.
     */
    private var mLastAVData: AVData? = null

    private var mCodecParameters: CodecParameters? = null

    /**
     * Byte length of the cached codec config in mSSPBuffer; it stays 0 until the first config
     * buffer arrives, so earlier key frames get no prefix.
     */
    private var mSSPSize: Int = 0

    private var mSSPBuffer: ByteBuffer? = null

    /**
     * Reused direct staging buffer for output, sized width*height/2*3, e.g. 460800 bytes at
     * 640x480.
     */
    private var buffer: ByteBuffer? = null


    /**
     * Returns the first encoder color format that is either packed semi-planar or lies in the
     * constant range from YUV411Planar to YUV420SemiPlanar, and falls back to YUV420SemiPlanar if
     * none matches. It reads mEncoder, so init must assign mEncoder before calling it; if either
     * field is null it returns YUV420Flexible instead.
     */
    private fun getSupportColorFormat(): Int {
        val codecParameters = mCodecParameters
        val mediaCodec = mEncoder
        var colorFormat: Int = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
        if (codecParameters != null && mediaCodec != null) {
            val mime = MediaCodecUtils.getMIME(codecParameters.codecId)
            val capabilities = mediaCodec.codecInfo.getCapabilitiesForType(mime)
            for (tempColorFormat in capabilities.colorFormats) {
                if (tempColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                    || tempColorFormat in MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar..MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                ) {
                    colorFormat = tempColorFormat
                    Logger2.info(TAG,"support colorFormat::$colorFormat")
                    break
                }
            }
        } else {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
        }

        return colorFormat
    }


    /**
     * True only when the codec reports the requested size as supported and width and height are
     * exact multiples of its alignment; null parameters or any exception yield false.
     */
    private fun isSupportWH(mediaCodec: MediaCodec, codecParameters: CodecParameters?): Boolean {
        var result = false
        var sizeSupport = false
        var isAlignedRequestBytes = false
        if (codecParameters != null) {
            try {
                val mime = MediaCodecUtils.getMIME(codecParameters.codecId)
                val capabilities = mediaCodec.codecInfo.getCapabilitiesForType(mime)
                val videoCapabilities = capabilities.videoCapabilities
                sizeSupport = videoCapabilities.isSizeSupported(
                    codecParameters.width,
                    codecParameters.height
                )
                Logger2.info(
                    TAG,
                    "Supported size ranges: w=${videoCapabilities.supportedWidths} x h=${videoCapabilities.supportedHeights}"
                )
                Logger2.info(
                    TAG,
                    "Requested ${codecParameters.width}x${codecParameters.height}, supported: $sizeSupport"
                )

                val alignmentWidth = videoCapabilities.widthAlignment
                val alignmentHeight = videoCapabilities.heightAlignment
                // E.g. with alignment 2, width 1280 leaves remainder 0 and passes, while width
                // 1281 leaves 1 and fails.
                isAlignedRequestBytes = codecParameters.width % alignmentWidth == 0
                        && codecParameters.height % alignmentHeight == 0
                Logger2.info(
                    TAG,
                    "aligned request bytes $alignmentWidth x $alignmentHeight, isAligned: $isAlignedRequestBytes"
                )
                result = isAlignedRequestBytes && sizeSupport
            } catch (ex: Exception) {
                Logger2.error(TAG, "Check size support failed: ${ex.message}")
            }

        } else {
            Logger2.error(TAG,"codecParameters is null")
        }
        return result
    }

    /**
     * Returns 0 once the codec is configured and started, and -1 on null parameters, an
     * unsupported size or any exception, releasing the codec in those failure cases.
     */
    override fun init(codecParameters: CodecParameters?): Int {
        Logger2.info(TAG, "init $codecParameters")
        if (codecParameters == null) {
            Logger2.error(TAG,"codecParameters is null")
            return -1
        }
        mCodecParameters = codecParameters
        var mime = MediaCodecUtils.getMIME(codecParameters.codecId)
        try {
            val mediaCodec = MediaCodec.createEncoderByType(mime)
            Logger2.info(TAG, "encoder name:${mediaCodec.name}")
            val supportWH = isSupportWH(mediaCodec, codecParameters)
            if (!supportWH) {
                Logger2.error(TAG, "unsupported width:${codecParameters.width} height:${codecParameters.height}")
                // The codec is not yet stored in mEncoder, so it has to be released here or
                // nothing else would release it.
                mediaCodec.release()
                return -1
            }
            mEncoder = mediaCodec
            var colorFormat = getSupportColorFormat()
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
                // Sized for a 4:2:0 frame, luma w*h plus half that for chroma: 1280x720 gives
                // 1382400 bytes.
                nv21Bytes = ByteArray((codecParameters.width * codecParameters.height / 2) * 3)
            }
            val mediaFormat = MediaFormat.createVideoFormat(
                mime,
                codecParameters.width,
                codecParameters.height
            )
            mediaFormat.setInteger(
                MediaFormat.KEY_BITRATE_MODE,
                MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR
            )
            // A zero bitRate falls back to 400000 bits per second.
            mediaFormat.setInteger(
                MediaFormat.KEY_BIT_RATE,
                if (codecParameters.bitRate.toInt() == 0) 400000 else codecParameters.bitRate.toInt()
            )
            // Frame rate is fixed at 15 and key frames are requested every 2 seconds, whatever the
            // parameters hold.
            mediaFormat.setInteger(
                MediaFormat.KEY_FRAME_RATE,
                15
            )
            mediaFormat.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                colorFormat
            )

            mediaFormat.setInteger(
                MediaFormat.KEY_I_FRAME_INTERVAL,
                2
            )
            Logger2.info(TAG,"mediaFormat:$mediaFormat")
            mEncoder?.configure(
                mediaFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            mEncoder?.start()

            // Dump files are opened only once; a later init keeps a stream that is already open.
            if (openRawSave && mEncodeStream == null) {
                val encodeDataFile = File(
                    ENCODE_DATA_PATH + System.currentTimeMillis() + ".raw"
                )
                if (!encodeDataFile.exists()) {
                    try {
                        encodeDataFile.createNewFile()
                    } catch (e: IOException) {
                        Logger2.error(TAG, "init exception:${e.message}")
                    }

                }
                // If the file cannot be opened, the stream stays null and dumping is skipped.
                try {
                    mEncodeStream = FileOutputStream(encodeDataFile)
                } catch (e: FileNotFoundException) {
                    mEncodeStream = null
                    Logger2.error(TAG,"init openFile exception:${e.message}")
                }
            }

            if (openYUVSave && mYUVStream == null) {
                val yuvDataFile = File(
                    YUV_DATA_PATH + System.currentTimeMillis() + ".yuv"
                )
                if (!yuvDataFile.exists()) {
                    try {
                        yuvDataFile.createNewFile()
                    } catch (e: IOException) {
                        Logger2.error(TAG, "init exception:${e.message}")
                    }
                }
                try {
                    mYUVStream = FileOutputStream(yuvDataFile)
                } catch (e: FileNotFoundException) {
                    mYUVStream = null
                    Logger2.error(TAG,"init openFile exception:${e.message}")
                }
            }

            return 0
        } catch (e: Exception) {
            // mEncoder may hold a codec started in this call; releasing and nulling it returns the
            // object to its uninitialised state.
            try {
                mEncoder?.release()
            } catch (ex: Exception) {
                Logger2.error(TAG, "release error:${ex.message}")
            }
            mEncoder = null
            Logger2.error(TAG, "createEncoderByType error:${e.message}")
            return -1
        }
    }

    /**
     * Pulls at most one encoded buffer per call. Returns 0 for an encoded frame written into data,
     * and -1 when nothing was ready within the timeout, for a codec config buffer, on an
     * exception, or before a successful init.
     */
    override fun receiveFrame(data: AVData?): Int {
        val mediaCodec = mEncoder
        if (mediaCodec == null || data == null || mCodecParameters == null) {
            Logger2.error(TAG,"receiveFrame data is null")
            return -1
        }

        var outIndex = -1

        try {

            outIndex = mediaCodec.dequeueOutputBuffer(mBufferInfo, DEQUEUE_TIMEOUT)
            if (outIndex >= 0) {
                val outputBuffer: ByteBuffer? = mEncoder?.getOutputBuffer(outIndex)
                if (outputBuffer != null) {
                    if (buffer == null) {
                        // Allocated on the first output and reused by every later call.
                        buffer =
                            ByteBuffer.allocateDirect((mCodecParameters!!.width * mCodecParameters!!.height / 2 * 3))
                    }
                    buffer?.clear()

                    // Codec config data (SPS/PPS) is cached and put in front of the next key frame
                    val outBytes: ByteArray
                    // The match is on the exact flags value, so a buffer that carries the key
                    // frame bit together with another flag goes to the else branch without the
                    // config prefix.
                    when (mBufferInfo.flags) {
                        MediaCodec.BUFFER_FLAG_KEY_FRAME -> {
                            // E.g. a 2000-byte key frame with a 30-byte cached config gives 2030
                            // output bytes, with the config first.
                            outBytes = ByteArray(mBufferInfo.size + mSSPSize)
                            mSSPBuffer?.let {
                                buffer?.put(it)
                                // Rewinds the cache so the same config can also be copied before
                                // the next key frame.
                                it.position(0)
                            }
                        }
                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG -> {
                            outBytes = ByteArray(mBufferInfo.size)
                            mSSPBuffer = ByteBuffer.allocateDirect(outBytes.size)
                            mSSPBuffer?.put(outputBuffer)
                            mSSPBuffer?.position(0)
                            mSSPSize = outBytes.size
                            // put moved outputBuffer to its end while copying into the cache;
                            // resetting it lets the shared put below copy the config into the
                            // staging buffer again.
                            outputBuffer.position(0)
                        }
                        else -> {
                            outBytes = ByteArray(mBufferInfo.size)
                        }
                    }
                    buffer?.put(outputBuffer)
                    buffer?.rewind()
                    // get fills outBytes and returns the staging buffer itself, so data.data
                    // refers to the shared buffer that the next call overwrites.
                    data.data = buffer?.get(outBytes)
                    data.size = outBytes.size
                    // Timestamps come from the last input frame when there is one; otherwise the
                    // codec's microsecond time divided by 1000, which gives milliseconds.
                    data.pts = mLastAVData?.pts ?: (mBufferInfo.presentationTimeUs / 1000)
                    data.dts = mLastAVData?.dts ?: data.pts
                    data.duration = mLastAVData?.duration ?: 0
                    // Non-zero exactly when the key frame bit is set.
                    data.keyFrame = mBufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME

                    mEncodeStream?.write(outBytes)
                    // Each dequeued output buffer has to be handed back to the codec, or its
                    // output slots run out.
                    mEncoder?.releaseOutputBuffer(outIndex, false)

                    // Config data is still copied into data and the dump, but it is reported as -1
                    // so callers do not treat it as a frame.
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        return -1
                    }
                    return 0
                }
            }


        } catch (e: Exception) {
            Logger2.error(TAG,"receiveFrame error:${e.message}")
        }
        return -1
    }

    /**
     * Stops and releases the codec, then closes any dump streams; nulling the fields lets a later
     * init open new ones.
     */
    override fun release() {
        Logger2.info(TAG,"release")
        try {
            mEncoder?.run {
                stop()
                release()
                mEncoder = null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "release error:${e.message}")
        }

        mEncodeStream?.run {
            try {
                close()
            } catch (e: IOException) {
                Logger2.error(TAG, "release exception:${e.message}")
            }
            mEncodeStream = null
        }

        mYUVStream?.run {
            try {
                close()
            } catch (e: IOException) {
                Logger2.error(TAG, "release exception:${e.message}")
            }
            mYUVStream = null
        }
    }

    /**
     * Queues one frame. Returns -1 when there is no codec or no data, or when the input buffer or
     * first plane is missing; a timed-out dequeue or a caught exception still returns 0, so that
     * frame is dropped.
     */
    override fun sendPacket(data: AVData?): Int {
        val mediaCodec = mEncoder
        if (mediaCodec == null || data == null) {
            return -1
        }

        mLastAVData = data

        // Each plane's position is reset before and after reading, so the caller's buffers end at
        // position 0.
        data.data?.position(0)
        val y = ByteArray(data.size)
        data.data?.get(y)
        data.data?.position(0)
        data.data1?.position(0)
        val u = ByteArray(data.size1)
        data.data1?.get(u)
        data.data1?.position(0)
        data.data2?.position(0)
        val v = ByteArray(data.size2)
        data.data2?.get(v)
        data.data2?.position(0)

        // Planes are joined in data, data1, data2 order; plane sizes of 307200, 76800 and 76800
        // give a 460800-byte frame.
        var buffer: ByteArray = ByteArray(data.size + data.size1 + data.size2)
        System.arraycopy(y, 0, buffer, 0, data.size)
        System.arraycopy(u, 0, buffer, data.size, data.size1)
        System.arraycopy(v, 0, buffer, data.size + data.size1, data.size2)
        // This write sits outside the try block, so an IOException reaches the caller, as the
        // interface's @Throws declares.
        mYUVStream?.write(buffer)

        nv21Bytes?.let {
            // If the parameters are missing, 0 is passed for both width and height.
            IoTYUVKits.yv12ToNv21(buffer, it, mCodecParameters?.width ?: 0, mCodecParameters?.height ?: 0)
            buffer = it
        }


        var inIndex: Int

        mEncoder?.run {
            try {
                inIndex = dequeueInputBuffer(DEQUEUE_TIMEOUT)
                if (inIndex >= 0) {
                    val inputBuffer: ByteBuffer? = getInputBuffer(inIndex)
                    if (inputBuffer == null || data.data == null || data.size <= 0) {
                        Logger2.error(TAG, "send_frame error, inputBuffer is null")
                        return -1
                    }
                    inputBuffer?.clear()
                    inputBuffer.put(buffer)

                    // Timestamps are wall time since the first queued frame, in microseconds: a
                    // frame sent 40 ms later gets 40,000,000 ns / 1000 = 40,000.
                    var pts = System.nanoTime()
                    if (mPts == 0L) {
                        mPts = pts
                    }
                    queueInputBuffer(
                        inIndex,
                        0, buffer.size,
                        (pts - mPts) / 1000,
                        0
                    )
                }
            } catch (e: Exception) {
                Logger2.error(TAG,"sendPacket error:${e.message}")
            }

        }
        return 0

    }
}
