/*
 * Shrinks an image file to a JPEG under a size limit on a background coroutine. compress decodes
 * the file with a power-of-two sample size and RGB_565. scaleBitmap then stretches the result to
 * maxWidth by maxHeight, and compressToFile rewrites the output at falling JPEG quality until the
 * file fits. Limits set through the chained setters are read when the coroutine runs, and the
 * callback is invoked on the IO dispatcher, not the main thread.
 */
package com.landalia.lib_utils.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import util.MathUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2

class CompressBitmapTask {
    interface Callback {
        fun onSuccess(path: String, quality: Int)
        fun onFailure(msg: String)
    }

    companion object {
        private const val TAG = "CompressBitmapTask"
    }

    private var maxWidth = 1024

    private var maxHeight = 768

    private var maxSizeKb = 100

    private var quality = 80

    private var minQuality = 5

    fun setMaxSizeKb(maxSizeKb: Int): CompressBitmapTask {
        this.maxSizeKb = MathUtil.coerceAtLeast(maxSizeKb, 1)
        return this
    }

    /**
     * This is the first JPEG quality compressToFile tries.
     */
    fun setQuality(quality: Int): CompressBitmapTask {
        this.quality = quality
        return this
    }

    fun setMaxSize(maxSizeW: Int, maxSizeH: Int): CompressBitmapTask {
        this.maxWidth = MathUtil.coerceAtLeast(maxSizeW, 1)
        this.maxHeight = MathUtil.coerceAtLeast(maxSizeH, 1)
        return this
    }


    fun compress(inputPath: String, outputPath: String, callback: Callback) {
        MainScope().launch(Dispatchers.IO) {
            try {
                val bitmap = BitmapFactory.Options()
                    .apply {
                        inJustDecodeBounds = true
                        // This call only fills outWidth and outHeight, because inJustDecodeBounds
                        // is true.
                        BitmapFactory.decodeFile(inputPath, this)
                        // Halve while both sides stay at or above their limits.
                        inSampleSize = 1
                        // Example: a 4000x3000 file with limits 1024x768 stops at 2, since 4000/4
                        // = 1000 is below 1024, so about 2000x1500 pixels are decoded.
                        while (outWidth / (inSampleSize * 2) >= maxWidth &&
                            outHeight / (inSampleSize * 2) >= maxHeight
                        ) {
                            inSampleSize *= 2
                        }
                        inPreferredConfig = Bitmap.Config.RGB_565
                        inJustDecodeBounds = false
                    }
                    .let {
                        BitmapFactory.decodeFile(inputPath, it)
                    }
                if (bitmap != null) {
                    val scaledBitmap = scaleBitmap(bitmap)
                    val pair = compressToFile(scaledBitmap, outputPath)
                    scaledBitmap.recycle()
                    val success = pair.first
                    if (success) {
                        callback.onSuccess(outputPath,pair.second)
                    } else {
                        callback.onFailure("compress error compress not reach target size:$maxSizeKb KB")
                    }
                } else {
                    callback.onFailure("compress error decode file")
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "compress error: ${e.message}")
                // Exceptions from decoding, scaling or file writing all end here, including
                // IOException from compressToFile.
                callback.onFailure(e.message ?: "errorMsg")
            }
        }
    }

    @Throws(IOException::class)
    private fun compressToFile(bitmap: Bitmap, outFilePath: String): Pair<Boolean, Int> {
        // Each pass writes the whole file, then lowers quality by 5. Starting from 80, this tries
        // 80, 75, ... 5 and stops when tempQuality reaches 0, which is the value returned on
        // failure.
        var tempQuality = quality
        do {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, tempQuality, byteArrayOutputStream)
            val file = File(outFilePath)
            file.parentFile?.mkdirs()
            file.writeBytes(byteArrayOutputStream.toByteArray())
            val fileLength = file.length()
            // Integer division floors, so a 100.9 KB file counts as 100 and passes a 100 KB limit.
            val fileKB = fileLength / 1024
            if (fileKB <= maxSizeKb) {
                return true to tempQuality
            }
            tempQuality -= 5
            byteArrayOutputStream.reset()
        } while (tempQuality >= minQuality && fileKB > maxSizeKb)
        return false to tempQuality
    }

    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        // Each axis is scaled on its own to land exactly on maxWidth by maxHeight, so a 2000x1500
        // bitmap becomes 1024x768 with both ratios at 0.512. A bitmap smaller than the limits is
        // enlarged.
        val widthRatio = maxWidth.toFloat() / bitmap.width
        val heightRatio = maxHeight.toFloat() / bitmap.height
        // If either side already equals its limit, the bitmap is returned unscaled.
        if (widthRatio == 1f) return bitmap
        if (heightRatio == 1f) return bitmap
        val matrix = Matrix()
        matrix.postScale(widthRatio, heightRatio)
        val scaledBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height,
            matrix, true
        )
        return scaledBitmap
    }
}
