/*
 * Copies bytes between streams and copies an asset file out to a File. copyAssetsFile opens the
 * asset, prepares the parent directory, opens the destination and hands both streams to copy. copy
 * neither closes the streams nor knows where they came from, so copyAssetsFile closes them itself.
 * Failures are logged and reported as false rather than thrown.
 */
package com.gw.player.kits

import android.content.Context
import logging.Logger2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {
    const val PAGE_SIZE = 4096
    private const val TAG = "FileUtils"

    /**
     * Copy source stream to destination stream.
     * param inputStream    inputStream could be File, assets InputStream
     * param outputStream   outputStream could be File, assets OutputStream
     * param buffSize       buffer size for copy operation.
     * return True: successful, False: failed
     */
    fun copy(inputStream: InputStream, outputStream: OutputStream, buffSize: Int = 1 * 1024): Boolean {
        // A negative buffSize fails here, outside the try, and throws instead of returning false.
        val buffer = ByteArray(buffSize)
        try {
            var readSize = inputStream.read(buffer, 0, buffSize)
            // The loop ends when read returns -1 at end of stream. With 2500 bytes and the 1024
            // default, the writes are 1024, 1024 and 452 bytes, each flushed at once. A buffSize
            // of 0 makes read return 0, so nothing is copied yet true is returned.
            while (readSize > 0) {
                outputStream.write(buffer, 0, readSize)
                outputStream.flush()
                readSize = inputStream.read(buffer, 0, buffSize)
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "copy(..), exception occurred: ${e.message}")
            return false
        }
        return true
    }

    /**
     * Copies the assets file [srcAssetsPath] to [dst].
     * return True: successful, False: failed
     */
    fun copyAssetsFile(context: Context, srcAssetsPath: String, dst:File, buffSize: Int = 1 * 1024):Boolean {
        // Use inputStream from assets.
        val inputStream = try {
            context.assets.open(srcAssetsPath)
        } catch (e: IOException) {
            Logger2.debug(TAG, "open assets/curl_ca failed: ${e.message}")
            return false
        }
        // Make sure dst parent directory ready.
        try {
            // The mkdirs result is ignored; if the directory still does not exist, opening the
            // output below fails and is handled there.
            dst.parentFile?.mkdirs()
        } catch (se: SecurityException) {
            Logger2.debug(TAG, "mkdirs() of ${dst.absolutePath} failed: ${se.message}")
            return try {
                inputStream.close()
                false
            } catch (e: Exception) {
                Logger2.debug(TAG, "close inputStream failed: ${e.message}")
                false
            }
        }

        val outputStream = try {
            // FileOutputStream truncates an existing dst, so a failed copy can leave it partly
            // written.
            FileOutputStream(dst)
        } catch (e: Exception) {
            Logger2.debug(TAG, "outputStream() of ${dst.absolutePath} failed: ${e.message}")
            return try {
                inputStream.close()
                false
            } catch (e: Exception) {
                Logger2.debug(TAG, "close inputStream failed: ${e.message}")
                false
            }
        }
        val ret: Boolean = copy(inputStream, outputStream, buffSize)
        // Close inputStream
        try {
            // A close failure on either stream returns false even when the copy itself succeeded.
            inputStream.close()
        } catch (e: Exception) {
            Logger2.debug(TAG, "close outputStream failed: ${e.message}")
            return try {
                outputStream.close()
                false
            } catch (e: Exception) {
                Logger2.debug(TAG, "close inputStream failed: ${e.message}")
                false
            }
        }
        // Close outputStream
        return try {
            outputStream.close()
            ret
        } catch (e: Exception) {
            Logger2.debug(TAG, "close outputStream failed: ${e.message}")
            false
        }
    }
}
