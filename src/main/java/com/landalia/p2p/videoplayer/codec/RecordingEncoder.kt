/*
 * Wraps a hardware MediaCodec video encoder that takes I420 frames and returns encoded packets,
 * each carrying a copy of the latest codec configuration bytes. initialize must start a codec
 * before encode is used. encode copies one frame into an input Image or raw buffer, queues it and
 * collects whatever output is ready. finish sends end of stream and drains until the end-of-stream
 * flag appears, and release tears everything down. The codec, chosen color format, config bytes
 * and eos flag are shared across these calls, with drain updating config and eos as output
 * arrives.
 */
package com.landalia.p2p.videoplayer.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import java.nio.ByteBuffer

class RecordingEncoder {
    private var codec: MediaCodec? = null
    private var width = 0
    private var height = 0
    private var color = 0
    /**
     * Holds the concatenated csd buffers or the last codec-config output; each packet gets a copy,
     * and release resets it.
     */
    private var config = ByteArray(0)
    /**
     * Set by drain once an output buffer carries END_OF_STREAM; finish loops until it is true.
     */
    private var eos = false
    @JvmField
    var componentName = ""

    /**
     * Returns 5 when an HEVC encoder started, 1 for AVC, and -1 below API 29 or when no encoder
     * accepts the size, a YUV420 color format and the format. codecType 5 tries HEVC first and
     * falls back to AVC; any other value tries AVC only. release runs first so a repeated
     * initialize does not keep the previous codec running.
     */
    fun initialize(width: Int, height: Int, codecType: Int, fps: Int): Int {
        release()
        this.width = width
        this.height = height
        if (Build.VERSION.SDK_INT < 29) return -1
        val mimes = if (codecType == 5) listOf(MediaFormat.MIMETYPE_VIDEO_HEVC, MediaFormat.MIMETYPE_VIDEO_AVC) else listOf(MediaFormat.MIMETYPE_VIDEO_AVC)
        val list = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        for (mime in mimes) {
            for (info in list.codecInfos) {
                // Only encoders that list this mime, are hardware-accelerated and are not
                // software-only are considered.
                if (!info.isEncoder || info.supportedTypes.none { it.equals(mime, true) } || !info.isHardwareAccelerated || info.isSoftwareOnly) continue
                val codeCaps = try { info.getCapabilitiesForType(mime) } catch (_: Exception) { continue }
                val sizeSupported = try { codeCaps.videoCapabilities.isSizeSupported(width, height) } catch (_: Exception) { false }
                if (!sizeSupported) continue
                val available = codeCaps.colorFormats
                // Flexible is preferred because encode then writes through Image planes; planar
                // and semi-planar are served by the raw-buffer path.
                val selectedColor = listOf(
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                ).firstOrNull { try { available.contains(it) } catch (_: Exception) { false } } ?: continue
                val format = try {
                    MediaFormat.createVideoFormat(mime, width, height).apply {
                        setInteger(MediaFormat.KEY_COLOR_FORMAT, selectedColor)
                        // Bit rate is width*height*3 clamped to 400k..20M, e.g. 1280x720 gives
                        // 2,764,800 while 3840x2160 (24,883,200) is cut to 20,000,000; fps is
                        // clamped to 1..60, with a key frame every 2 s and no B-frames.
                        setInteger(MediaFormat.KEY_BIT_RATE, (width.toLong() * height * 3).coerceIn(400_000L, 20_000_000L).toInt())
                        setInteger(MediaFormat.KEY_FRAME_RATE, fps.coerceIn(1, 60))
                        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
                        if (Build.VERSION.SDK_INT >= 29) setInteger(MediaFormat.KEY_MAX_B_FRAMES, 0)
                    }
                } catch (_: Exception) { continue }
                val candidate = try { MediaCodec.createByCodecName(info.name) } catch (_: Exception) { continue }
                // If configure or start throws, the candidate is released and the loop moves to
                // the next encoder.
                try {
                    candidate.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                    candidate.start()
                    codec = candidate
                    color = selectedColor
                    componentName = info.name
                    Log.i("RecordingEncoder", "hardware=$componentName mime=$mime size=${width}x$height fps=$fps")
                    return if (mime == MediaFormat.MIMETYPE_VIDEO_HEVC) 5 else 1
                } catch (_: Exception) {
                    try { candidate.release() } catch (_: Exception) {}
                }
            }
        }
        return -1
    }

    /**
     * i420 must hold Y, then U, then V quarter planes from position 0, width*height*3/2 bytes in
     * all. The method waits up to 3 s for an input slot, draining output meanwhile so the codec
     * can free inputs, and may return zero or several packets.
     */
    fun encode(i420: ByteBuffer, pts: Long): Array<RecordingPacket> {
        val media = codec ?: error("Required value was null.")
        val out = ArrayList<RecordingPacket>()
        val deadline = System.nanoTime() + 3_000_000_000L
        var index = media.dequeueInputBuffer(10_000L)
        while (index < 0) {
            out += drain(false)
            if (System.nanoTime() >= deadline) error("Encoder input stalled")
            index = media.dequeueInputBuffer(10_000L)
        }
        val frameSize = width * height * 3 / 2
        // The duplicate leaves the caller's position and limit untouched; for 640x480, frameSize
        // is 460,800.
        val source = i420.duplicate().apply { position(0); limit(frameSize) }
        val image = media.getInputImage(index)
        if (image != null) {
            try {
                val planes = image.planes
                var offset = 0
                // Source planes start at 0, w*h and w*h*5/4, and each is written with the Image
                // plane's own row and pixel stride.
                for (plane in 0 until 3) {
                    val planeWidth = if (plane == 0) width else width / 2
                    val planeHeight = if (plane == 0) height else height / 2
                    val imagePlane = planes[plane]
                    copyPlane(source, offset, imagePlane.buffer, imagePlane.rowStride, imagePlane.pixelStride, planeWidth, planeHeight)
                    offset += planeWidth * planeHeight
                }
            } finally {
                image.close()
            }
        } else {
            val buffer = media.getInputBuffer(index) ?: error("Required value was null.")
            buffer.clear()
            when (color) {
                // Y is written with row stride width, then U fills the even bytes and V the odd
                // bytes of the chroma region at ySize, using pixel stride 2 to interleave them.
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar -> {
                    val ySize = width * height
                    copyPlane(source, 0, buffer, width, 1, width, height)
                    // U and V planes are interleaved into the chroma plane after Y
                    copyPlane(source, ySize, buffer, width, 2, width / 2, height / 2, ySize)
                    copyPlane(source, ySize + ySize / 4, buffer, width, 2, width / 2, height / 2, ySize + 1)
                }
                // A planar buffer has the same layout as I420, so the frame is copied in one
                // piece.
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar -> buffer.put(source)
                else -> error("Flexible input requires Image planes")
            }
        }
        // The queued size is frameSize on every path.
        media.queueInputBuffer(index, 0, frameSize, pts, 0)
        out += drain(false)
        return out.toTypedArray()
    }

    /**
     * Returns empty when no codec exists. A single 5 s deadline covers both queuing the EOS input
     * and draining to the EOS output, and the method throws if it is exceeded. The codec is not
     * released here.
     */
    fun finish(): Array<RecordingPacket> {
        val media = codec ?: return emptyArray()
        val out = ArrayList<RecordingPacket>()
        val deadline = System.nanoTime() + 5_000_000_000L
        var sent = false
        while (!sent) {
            val index = media.dequeueInputBuffer(10_000L)
            if (index >= 0) {
                // An empty input buffer flagged END_OF_STREAM marks the end of the stream.
                media.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                sent = true
            } else {
                out += drain(false)
            }
            if (System.nanoTime() >= deadline) error("Encoder EOS input stalled")
        }
        while (!eos) {
            out += drain(true)
            if (System.nanoTime() >= deadline) error("Encoder EOS output stalled")
        }
        return out.toTypedArray()
    }

    /**
     * Errors from stop and release are swallowed; componentName is left as it was.
     */
    fun release() {
        try { codec?.stop() } catch (_: Exception) {}
        try { codec?.release() } catch (_: Exception) {}
        codec = null
        config = ByteArray(0)
        eos = false
    }

    /**
     * Dequeues output with a 10 ms timeout when blocking, otherwise 1 ms. It returns on any code
     * other than a buffer index or format change, such as try-again-later, or right after the EOS
     * buffer.
     */
    private fun drain(blocking: Boolean): List<RecordingPacket> {
        val media = codec ?: error("Required value was null.")
        val out = ArrayList<RecordingPacket>()
        val info = MediaCodec.BufferInfo()
        while (true) {
            val index = media.dequeueOutputBuffer(info, if (blocking) 10_000L else 1_000L)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val format = media.getOutputFormat()
                    // csd-0..2 are concatenated in order; duplicate keeps the format's buffers
                    // from being consumed.
                    val heads = (0..2).mapNotNull { format.getByteBuffer("csd-$it")?.duplicate() }
                    config = ByteArray(heads.sumOf { it.remaining() })
                    var offset = 0
                    heads.forEach { buffer -> val length = buffer.remaining(); buffer.get(config, offset, length); offset += length }
                }
                index >= 0 -> {
                    try {
                        // Zero-size buffers, such as a bare EOS, produce no packet.
                        if (info.size > 0) {
                            val payload = ByteArray(info.size)
                            val output = media.getOutputBuffer(index) ?: error("Required value was null.")
                            val payloadBuffer = output.duplicate()
                            payloadBuffer.position(info.offset)
                            payloadBuffer.limit(info.offset + info.size)
                            payloadBuffer.get(payload)
                            // Codec-config output replaces config instead of becoming a packet, so
                            // later packets carry it.
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) config = payload
                            else out += RecordingPacket(payload, config.copyOf(), info.presentationTimeUs, info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0)
                        }
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) eos = true
                    } finally {
                        // The finally block returns the buffer to the codec even if copying threw.
                        media.releaseOutputBuffer(index, false)
                    }
                    if (eos) return out
                }
                else -> return out
            }
        }
    }

    /**
     * Writes starting at dst's current position.
     */
    private fun copyPlane(
        src: ByteBuffer,
        srcOffset: Int,
        dst: ByteBuffer,
        rowStride: Int,
        pixelStride: Int,
        width: Int,
        height: Int,
    ) {
        copyPlane(src, srcOffset, dst, rowStride, pixelStride, width, height, dst.position())
    }

    private fun copyPlane(
        src: ByteBuffer,
        srcOffset: Int,
        dst: ByteBuffer,
        rowStride: Int,
        pixelStride: Int,
        width: Int,
        height: Int,
        dstOffset: Int,
    ) {
        // A false result from the native copy is turned into an IllegalStateException; dst.limit()
        // is passed as the write bound.
        if (!nativeCopyPlane(src, srcOffset, dst, dstOffset, dst.limit(), rowStride, pixelStride, width, height)) {
            error("Invalid encoder input plane")
        }
    }

    private external fun nativeCopyPlane(
        src: ByteBuffer,
        srcOffset: Int,
        dst: ByteBuffer,
        dstOffset: Int,
        dstLimit: Int,
        rowStride: Int,
        pixelStride: Int,
        width: Int,
        height: Int,
    ): Boolean
}
