/*
 * Decodes image bytes into Bitmaps downsampled toward a requested size, and holds one shared LRU
 * cache of ImageBitmaps. decodeBitmap makes two passes over the same bytes: a bounds-only pass to
 * learn the dimensions, then a real decode using a power-of-two sample size from
 * calculateInSampleSize.
 */
package com.prinodex.yooseecompose.features.album.impl.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap

object BitmapDecoder {
    /**
     * The budget is in bytes, matching what sizeOf returns, and is computed once when the object
     * is first used.
     */
    val cache = BitmapLruCache(maxCacheSize())

    // One eighth of the maximum heap, rounded down to whole kilobytes
    fun maxCacheSize(): Int {
        val maxMemory = Runtime.getRuntime().maxMemory()
        return (maxMemory / 1024L / 8L * 1024L).toInt()
    }

    fun decodeBitmap(bytes: ByteArray, reqSize: Int): Bitmap? {
        val decodeOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOptions)
        // The bounds pass returns no bitmap, so the dimensions are the only signal; non-positive
        // values mean the bytes were not readable as an image.
        if (decodeOptions.outWidth <= 0 || decodeOptions.outHeight <= 0) {
            return null
        }

        val realOptions = BitmapFactory.Options().apply {
            inSampleSize = calculateInSampleSize(
                width = decodeOptions.outWidth,
                height = decodeOptions.outHeight,
                reqSize = reqSize
            )
        }
        // The full decode can still return null even when the bounds were readable.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, realOptions)
    }

    /**
     * Example: width 2000, height 1500, reqSize 360 gives halves 1000 and 750, which become 2,
     * then 4; at 8 the width half is 250, below 360, so the loop stops and 4 is returned, a decode
     * of 500x375. If either half is already under reqSize, the result is 1.
     */
    fun calculateInSampleSize(width: Int, height: Int, reqSize: Int): Int {
        var inSampleSize = 1
        var halfWidth = width / 2
        var halfHeight = height / 2

        while (halfWidth / inSampleSize >= reqSize && halfHeight / inSampleSize >= reqSize) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    class BitmapLruCache(size: Int) : LruCache<String, ImageBitmap>(size) {
        // Approximate size in bytes, assuming four bytes per pixel
        override fun sizeOf(key: String, value: ImageBitmap): Int {
            return value.width * value.height * 4
        }
    }
}
