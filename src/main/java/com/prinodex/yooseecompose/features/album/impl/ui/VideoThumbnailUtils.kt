/*
 * Reads video files with MediaMetadataRetriever, either to save a JPEG thumbnail or to report the
 * duration. Each suspend entry point builds a new retriever and hands it to extractFrame or
 * extractMetadata. These set the data source and release the retriever in finally, so one
 * retriever serves exactly one read. Failures are logged and become false or 0 instead of being
 * thrown.
 */
package com.prinodex.yooseecompose.features.album.impl.ui

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.prinodex.kmpbase.logger.GWLog
import java.io.File
import java.io.FileOutputStream

object VideoThumbnailUtils {
    suspend fun saveThumbnail(path: String, outputPath: String): Boolean {
        return runCatching {
            val outputFile = File(outputPath)
            // Parent folders are created first so the output stream can open a file in a folder
            // that does not yet exist.
            outputFile.parentFile?.mkdirs()
            val bitmap = extractFrame(MediaMetadataRetriever(), path)
            bitmap?.let { frame ->
                FileOutputStream(outputFile).use { stream ->
                    frame.compress(Bitmap.CompressFormat.JPEG, 82, stream)
                }
                frame.recycle()
                true
            } ?: false
        }.onFailure { throwable ->
            GWLog.e("AlbumVideoThumbnail", "generate thumbnail failed, path=$path, error=${throwable.message}")
        }.getOrDefault(false)
    }

    suspend fun readDurationMillis(path: String): Long {
        return runCatching {
            val duration = extractMetadata(
                retriever = MediaMetadataRetriever(),
                path = path,
                key = MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            // A missing or non-numeric duration gives 0, the same value a failure returns.
            duration?.toLongOrNull() ?: 0L
        }.onFailure { throwable ->
            GWLog.e("AlbumVideoThumbnail", "read duration failed, path=$path, error=${throwable.message}")
        }.getOrDefault(0L)
    }

    fun extractFrame(retriever: MediaMetadataRetriever, path: String): Bitmap? {
        return try {
            retriever.setDataSource(path)
            // Asks for the sync frame nearest one second in (the time is in microseconds); if
            // there is none, it falls back to the retriever's default frame.
            retriever.getFrameAtTime(1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                ?: retriever.frameAtTime
        } finally {
            // Runs even when setDataSource or the frame read throws, so the retriever is always
            // released.
            retriever.release()
        }
    }

    fun extractMetadata(
        retriever: MediaMetadataRetriever,
        path: String,
        key: Int
    ): String? {
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(key)
        } finally {
            retriever.release()
        }
    }
}
