/*
 * Takes the HTTP download response, appends its body to download.zip and signals the waiting
 * startDownload through the channel. A 200 response carries the whole file, so its length is saved
 * under the version key and the old file is deleted before writing. Other codes except 416 are
 * treated as a resumed part and appended. The channel gets true after the copy and false through
 * onError.
 */
package com.landalia.impl_monitor.ai_model

import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.channels.Channel
import okhttp3.ResponseBody
import logging.Logger2
import retrofit2.Response

private const val TAG = "AIDefinitionDownloader"

class DownloadObserver(
    private val channel: Channel<Boolean>,
    private val key: String,
    private val file: File,
) : Observer<Response<ResponseBody>> {
    override fun onSubscribe(d: Disposable) {
        Logger2.info(TAG, "startDownload.onSubscribe")
    }

    override fun onNext(t: Response<ResponseBody>) {

        Logger2.info(TAG, "startDownload.onNext")
        // A missing body goes through onError so the waiting coroutine still receives false.
        val body = t.body() ?: run {
            onError(Exception("body is null"))
            return
        }
        val code = t.code()
        Logger2.info(TAG, "startDownload.onNext.statusCode=$code")
        var contentLength = body.contentLength()
        Logger2.info(TAG, "startDownload.onNext.contentLength=$contentLength")

        // The saved length becomes the reference for checkDownload. Deleting first stops the
        // append below from stacking a full copy onto old bytes.
        if (code == 200) {
            MonitorSPUtils.getInstance().saveAiDefinitionDownloadInfo(key, DownloadInfoEntity2(contentLength))
            file.delete()
        } else if (code == 416) {
            onError(Exception("Range 范围无效"))
            return
        }
        // On a resumed response the body length covers only the remaining bytes, so the stored
        // total is used for progress. With a total of 1000, 400 already on disk and 600 arriving,
        // the log ends at 60%.
        if (code != 200) {
            contentLength =
                MonitorSPUtils.getInstance().getAiDefinitionDownloadInfo(key)?.contentLength
                    ?: contentLength
        }
        Logger2.info(TAG, "startDownload.onNext.fileSize=$contentLength")

        // Opened in append mode, so new bytes follow what is on disk, matching the Range offset
        // that was sent.
        body.byteStream().use { inStream ->
            FileOutputStream(file, true).use { fos ->
                val buffer = ByteArray(8192)
                var bytesCopied: Long = 0
                var read = inStream.read(buffer)
                while (read >= 0) {
                    fos.write(buffer, 0, read)
                    bytesCopied += read.toLong()
                    val progress = ((bytesCopied / contentLength.toDouble()) * 100).toInt()
                    Logger2.info(
                        TAG,
                        "startDownload.onNext.bytesCopied=$bytesCopied / $contentLength -> ${
                            String.format(
                                "%d%%",
                                progress
                            )
                        }"
                    )
                    read = inStream.read(buffer)
                }
            }
        }
        // trySend fits in the one-slot channel and never blocks this callback.
        channel.trySend(true)
    }

    override fun onError(e: Throwable) {
        Logger2.error(TAG, "startDownload.onError", e)
        channel.trySend(false)
    }

    override fun onComplete() {
        Logger2.info(TAG, "startDownload.onComplete")
    }
}
