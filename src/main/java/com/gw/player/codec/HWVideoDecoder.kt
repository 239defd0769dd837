/*
 * Decodes compressed video packets with an Android hardware or software MediaCodec and copies each
 * decoded picture into an AVData frame as three separate Y, U and V byte planes, along with its
 * color description. init picks candidate decoders for the stream's MIME type and starts the first
 * one that configures. Callers then alternate sendPacket, which queues input, with receiveFrame,
 * which pulls one output image. The codec is configured without a surface, so every decoded
 * picture is read back through getOutputImage and copied on the CPU. All calls share the single
 * codec field, and release resets it to null.
 */
package com.gw.player.codec

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import com.gw.player.mediacodec.MediaCodecUtils
import logging.Logger2
import java.nio.ByteBuffer

/**
 * Implements IAVDecoder. Every method returns -1 on failure or when no codec is running. init
 * returns 1 on success, and the send and receive methods return 0 on success.
 */
class HWVideoDecoder : IAVDecoder {
    /**
     * Null before a successful init and after a release that completes. sendPacket and
     * receiveFrame do nothing and return -1 while it is null.
     */
    var codec: MediaCodec? = null

    // Maps the decoder's output color description onto the AVCOL_* values.
    private fun applyColorMetadata(data: AVData) {
        // Resets all four fields first, so a missing codec or output format still leaves the frame
        // marked unspecified rather than holding the previous frame's values.
        data.colorspace = AVCOL_SPC_UNSPECIFIED
        data.colorRange = AVCOL_RANGE_UNSPECIFIED
        data.colorTrc = AVCOL_TRC_UNSPECIFIED
        data.colorPrimaries = AVCOL_PRI_UNSPECIFIED

        val codec = codec ?: return
        val format = codec.outputFormat ?: return
        // A missing key reads as 0, which matches none of the handled MediaFormat constants, so
        // that property falls to its unspecified branch.
        val standard = readColorInteger(format, MediaFormat.KEY_COLOR_STANDARD)
        val range = readColorInteger(format, MediaFormat.KEY_COLOR_RANGE)
        val transfer = readColorInteger(format, MediaFormat.KEY_COLOR_TRANSFER)

        data.colorspace = when (standard) {
            MediaFormat.COLOR_STANDARD_BT709 -> AVCOL_SPC_BT709
            MediaFormat.COLOR_STANDARD_BT601_PAL -> AVCOL_SPC_BT470BG
            MediaFormat.COLOR_STANDARD_BT601_NTSC -> AVCOL_SPC_SMPTE170M
            MediaFormat.COLOR_STANDARD_BT2020 -> AVCOL_SPC_BT2020_NCL
            else -> AVCOL_SPC_UNSPECIFIED
        }
        data.colorRange = when (range) {
            MediaFormat.COLOR_RANGE_LIMITED -> AVCOL_RANGE_MPEG
            MediaFormat.COLOR_RANGE_FULL -> AVCOL_RANGE_JPEG
            else -> AVCOL_RANGE_UNSPECIFIED
        }
        data.colorTrc = when (transfer) {
            MediaFormat.COLOR_TRANSFER_SDR_VIDEO -> AVCOL_TRC_BT709
            MediaFormat.COLOR_TRANSFER_ST2084 -> AVCOL_TRC_SMPTE2084
            MediaFormat.COLOR_TRANSFER_HLG -> AVCOL_TRC_ARIB_STD_B67
            else -> AVCOL_TRC_UNSPECIFIED
        }
        // Primaries come from the same KEY_COLOR_STANDARD value as colorspace, so BT2020 gives SPC
        // 9 and PRI 9, and BT601_PAL gives 5 for both.
        data.colorPrimaries = when (standard) {
            MediaFormat.COLOR_STANDARD_BT709 -> AVCOL_PRI_BT709
            MediaFormat.COLOR_STANDARD_BT601_PAL -> AVCOL_PRI_BT470BG
            MediaFormat.COLOR_STANDARD_BT601_NTSC -> AVCOL_PRI_SMPTE170M
            MediaFormat.COLOR_STANDARD_BT2020 -> AVCOL_PRI_BT2020
            else -> AVCOL_PRI_UNSPECIFIED
        }
    }

    private fun readColorInteger(format: MediaFormat, key: String): Int {
        return if (format.containsKey(key)) format.getInteger(key) else 0
    }

    // Lists the decoders for the mime type; android/google decoders are put first.
    private fun findSupportCodec(mime: String): ArrayList<String> {
        val supportDecoder = ArrayList<String>()
        val allCaps = MediaCodecList(-1).codecInfos
        for (caps in allCaps) {
            if (caps.isEncoder) {
                continue
            }
            val types = caps.supportedTypes
            for (type in types) {
                if (type != mime) {
                    continue
                }
                if (caps.name.startsWith("android") || caps.name.startsWith("google")) {
                    supportDecoder.add(0, caps.name)
                } else {
                    supportDecoder.add(caps.name)
                }
            }
        }
        Logger2.info(TAG, "codecNames:$supportDecoder")
        return supportDecoder
    }

    // Copies the cropped Y, U and V planes of the image into the frame's three buffers.
    private fun image2AVData(image: Image, data: AVData) {
        // Assumes a 4:2:0 layout in which planes 1 and 2 are half the crop size in each direction.
        // For a 1920x1080 crop at 12 bits per pixel, dstData is 3110400 bytes: Y at offset 0
        // (2073600 bytes), U at 2073600 and V at 2592000 (518400 bytes each).
        val crop: Rect = image.cropRect
        val format: Int = image.format
        val width = crop.width()
        val height = crop.height()
        data.width = width
        data.height = height

        val planes = image.planes
        var offset = 0
        val dstData = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
        // Scratch row used only for strided planes. Its size comes from the luma stride, which
        // covers the (w-1)*pixelStride+1 bytes read from a half-width chroma row.
        var rowData = ByteArray(planes[0].rowStride)
        for (i in planes.indices) {
            when (i) {
                0 -> {
                    offset = 0
                }
                1 -> {
                    offset = width * height
                }
                2 -> {
                    offset = (width * height * 1.25).toInt()
                }
            }
            val buffer = planes[i].buffer
            val rowStride = planes[i].rowStride
            val pixelStride = planes[i].pixelStride
            val w: Int
            val h: Int
            if (i == 0) {
                w = width
                h = height
            } else {
                w = width shr 1
                h = height shr 1
            }

            // Starts reading at the crop corner. For chroma planes, the crop top and left are
            // halved to match their subsampling.
            buffer.position(
                (crop.top / (if (i == 0) 1 else 2)) * rowStride + (crop.left / (if (i == 0) 1 else 2)) * pixelStride
            )
            for (row in 0 until h) {
                val length: Int
                // With a pixel stride of 1 the row is contiguous and is copied straight into
                // dstData. Otherwise every pixelStride-th byte is picked from the scratch row.
                if (pixelStride == 1) {
                    buffer.get(dstData, offset, w)
                    offset += w
                    length = w
                } else {
                    // Reads only up to the row's last wanted byte. With w=960 and pixelStride 2
                    // this is 1919 bytes, not 1920, because a full stride may not be present at
                    // the end of the buffer.
                    length = (w - 1) * pixelStride + 1
                    buffer.get(rowData, 0, length)
                    for (col in 0 until w) {
                        dstData[offset++] = rowData[col * pixelStride]
                    }
                }

                // No skip after the last row, since the buffer need not hold trailing padding
                // there and moving past its limit would throw.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length)
                }
            }

            when (i) {
                0 -> {
                    // size, size1 and size2 hold the Y, U and V byte counts. They are derived from
                    // the running offset, so each is the number of bytes written for that plane.
                    data.size = offset
                    // Buffers are allocated on first use and reused for later frames. Position is
                    // reset to 0 before writing and again after, so readers start at the first
                    // byte.
                    if (null == data.data) {
                        data.data = ByteBuffer.allocateDirect(data.size)
                    }

                    data.data?.position(0)
                    data.data?.put(dstData, 0, data.size)
                    data.data?.position(0)
                }
                1 -> {
                    data.size1 = offset - data.size
                    if (null == data.data1) {
                        data.data1 = ByteBuffer.allocateDirect(data.size1)
                    }

                    data.data1?.position(0)
                    data.data1?.put(dstData, data.size, data.size1)
                    data.data1?.position(0)
                }
                2 -> {
                    data.size2 = offset - data.size - data.size1
                    if (null == data.data2) {
                        data.data2 = ByteBuffer.allocateDirect(data.size2)
                    }

                    data.data2?.position(0)
                    data.data2?.put(dstData, data.size + data.size1, data.size2)
                    data.data2?.position(0)
                }
            }
        }
    }

    private fun initDecoder(codecName: String, codecParameters: CodecParameters): Int {
        var result = -1
        try {
            val mime = MediaCodecUtils.getMIME(codecParameters.codecId)
            codec = MediaCodec.createByCodecName(codecName)
            // The format is built from the caller's width and height. The real output size is
            // taken later from each image's crop rect.
            val format = MediaFormat.createVideoFormat(mime, codecParameters.width, codecParameters.height)
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15)
            // Requests planar YUV output to match the three-plane copy in image2AVData.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)

            // A null surface leaves decoded buffers readable as Images. Any exception from
            // creation, configure or start is caught and reported as -1.
            codec?.configure(format, null, null, 0)
            codec?.start()
            result = 1
        } catch (e: Exception) {
            Logger2.error(TAG, "init decoder failed codecName:$codecName msg:${e.message}")
        }
        return result
    }

    override fun init(codecParameters: CodecParameters?): Int {
        if (null == codecParameters) {
            return -1
        }
        Logger2.info(TAG, "init codecParameters:$codecParameters")
        // Re-initializing stops and frees the existing codec before a new one is chosen.
        if (null != codec) {
            release()
        }
        var ret = -1
        val mime = MediaCodecUtils.getMIME(codecParameters.codecId)
        val codecs = findSupportCodec(mime)
        if (codecs.isEmpty()) {
            return ret
        }
        // Tries candidates in findSupportCodec order and stops at the first one that starts. If
        // every candidate fails, ret stays -1.
        for (codecName in codecs) {
            ret = initDecoder(codecName, codecParameters)
            if (ret > 0) {
                Logger2.info(TAG, "initDecode codecName:${codec?.name} success")
                break
            }
        }
        Logger2.info(TAG, "init ret:$ret")
        return ret
    }

    override fun release() {
        Logger2.info(TAG, "release")
        codec?.let {
            try {
                // codec is cleared only when both stop and release succeed. If either throws, the
                // field keeps the old instance.
                it.stop()
                it.release()
                codec = null
            } catch (e: Exception) {
                Logger2.error(TAG, "codec release exception:${e.message}")
            }
        }
    }

    override fun sendPacket(packet: AVData?): Int {
        if (null == packet || null == packet.data) {
            return -1
        }
        var ret = -1
        codec?.let {
            try {
                // Waits up to 0.5 s for a free input slot. If none is free, the packet is not
                // queued and the caller gets -1.
                val inputBufId: Int = it.dequeueInputBuffer(DEFAULT_TIMEOUT_US)
                if (inputBufId >= 0) {
                    val inputBuf: ByteBuffer = it.getInputBuffer(inputBufId) ?: return@let
                    inputBuf.clear()
                    // Copies from packet.data's current position to its limit and advances that
                    // position. The queued length, however, is packet.size, not the byte count
                    // copied.
                    inputBuf.put(packet.data)
                    // Flags 0 means no end-of-stream or codec-config marking is sent with any
                    // packet.
                    it.queueInputBuffer(inputBufId, 0, packet.size, packet.pts, 0)
                    ret = 0
                } else if (inputBufId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    Logger2.error(TAG, "no such buffer is currently available")
                } else {
                    Logger2.error(TAG, "send_packet error, try again later ${packet.pts} inputBufferId:$inputBufId")
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "send_packet exception:${e.message}")
            }
        }
        return ret
    }

    override fun receiveFrame(outFrame: AVData?): Int {
        if (null == outFrame) {
            Logger2.error(TAG, "receiveFrame outFrame is null")
            return -1
        }

        var ret = -1
        codec?.let {
            try {
                val info = MediaCodec.BufferInfo()
                // Polls for at most 1 ms. Try-again, format-changed and other negative ids all
                // leave ret at -1, so callers must retry rather than treat -1 as fatal.
                val outputBufferId: Int = it.dequeueOutputBuffer(info, RECEIVE_DEFAULT_TIMEOUT_US)
                if (outputBufferId >= 0) {
                    val image = it.getOutputImage(outputBufferId)
                    if (image == null) {
                        Logger2.error(TAG, "receive_frame error, image is null")
                        return -1
                    }
                    // Copies the planes first, which also sets width, height and sizes, then
                    // stamps color data from the codec's current output format.
                    image2AVData(image, outFrame)
                    applyColorMetadata(outFrame)
                    outFrame.format = 201
                    outFrame.pts = info.presentationTimeUs
                    outFrame.dts = outFrame.pts
                    // keyFrame receives the masked flag bits: nonzero only when the decoder marked
                    // the buffer as a key frame.
                    outFrame.keyFrame = info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME
                    // render is false because no surface is attached. The image data has already
                    // been copied into outFrame by this point.
                    it.releaseOutputBuffer(outputBufferId, false)
                    ret = 0
                } else if (outputBufferId == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    Logger2.error(TAG, "receiveFrame INFO_OUTPUT_FORMAT_CHANGED")
                } else {
                    Logger2.error(TAG, "receiveFrame outputBufferId:$outputBufferId")
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "receiveFrame exception:${e.message}")
            }
        }
        return ret
    }

    companion object {
        private const val TAG = "HWVideoDecoder"
        /**
         * Color values written into AVData by applyColorMetadata. The numbers are what the frame
         * fields receive and do not follow Android's MediaFormat numbering.
         */
        private const val AVCOL_RANGE_UNSPECIFIED = 0
        private const val AVCOL_RANGE_MPEG = 1
        private const val AVCOL_RANGE_JPEG = 2
        private const val AVCOL_SPC_SMPTE170M = 6
        private const val AVCOL_SPC_UNSPECIFIED = 2
        private const val AVCOL_TRC_BT709 = 1
        private const val AVCOL_TRC_UNSPECIFIED = 2
        private const val AVCOL_PRI_BT709 = 1
        private const val AVCOL_PRI_UNSPECIFIED = 2
        private const val AVCOL_SPC_BT709 = 1
        private const val AVCOL_SPC_BT2020_NCL = 9
        private const val AVCOL_SPC_BT470BG = 5
        private const val AVCOL_PRI_SMPTE170M = 6
        private const val AVCOL_PRI_BT2020 = 9
        private const val AVCOL_PRI_BT470BG = 5
        private const val AVCOL_TRC_SMPTE2084 = 16
        private const val AVCOL_TRC_ARIB_STD_B67 = 18

        /**
         * Both timeouts are in microseconds: 500000 is 0.5 s for input slots and 1000 is 1 ms for
         * output polling.
         */
        private const val DEFAULT_TIMEOUT_US: Long = 500000
        private const val RECEIVE_DEFAULT_TIMEOUT_US: Long = 1000
    }
}
