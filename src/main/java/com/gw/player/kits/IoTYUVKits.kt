package com.gw.player.kits

import android.graphics.ImageFormat
import android.media.Image

/**
 * YUV layout conversions for the encoder and the camera capture.
 */
object IoTYUVKits {

    /**
     * YV12 (Y plane, then the V and U planes) to NV21 (Y plane, then V and U interleaved).
     */
    @JvmStatic
    fun yv12ToNv21(src: ByteArray, dst: ByteArray, width: Int, height: Int) {
        val ySize = width * height
        val cSize = ySize / 4
        System.arraycopy(src, 0, dst, 0, ySize)
        for (i in 0 until cSize) {
            dst[ySize + 2 * i] = src[ySize + i]
            dst[ySize + 2 * i + 1] = src[ySize + cSize + i]
        }
    }

    /**
     * The planes of a YUV_420_888 image packed as planar YUV 4:2:0 (Y, U, V); null for another
     * format.
     */
    @JvmStatic
    fun getYUV420PDataFromImage(image: Image): ByteArray? {
        if (image.format != ImageFormat.YUV_420_888) return null
        val out = ByteArray(image.width * image.height * 3 / 2)
        var pos = 0
        image.planes.forEachIndexed { i, plane ->
            val w = if (i == 0) image.width else image.width / 2
            val h = if (i == 0) image.height else image.height / 2
            for (row in 0 until h) {
                for (col in 0 until w) {
                    out[pos++] = plane.buffer.get(row * plane.rowStride + col * plane.pixelStride)
                }
            }
        }
        return out
    }
}
