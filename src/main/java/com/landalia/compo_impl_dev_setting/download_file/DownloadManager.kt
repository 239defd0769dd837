/*
 * Downloads one URL to a file path and reports each step through a DownloadInfoListener.
 * startDownload builds a DownloadInfoEntity, gets a DownloadApi from ServiceFactory whose client
 * reports bytes read, and subscribes on the IO scheduler. The observer marks the entity
 * DOWNLOADING, hands the body to streamAnalysis, or marks the entity ERROR. streamAnalysis writes
 * the stream to the file from offset 0 and compares the byte count with the declared length. The
 * single disposable field holds only the most recent subscription.
 */
package com.landalia.compo_impl_dev_setting.download_file

import android.os.Handler
import android.text.TextUtils
import app.app.AppBuildInfo
import download.DownloadApi
import download.DownloadBody
import download.DownloadInfoListener
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import okhttp3.ResponseBody
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID

object DownloadManager {

    /**
     * Each onSubscribe overwrites this field, so when downloads overlap only the latest one can be
     * disposed through it.
     */
    var disposable: Disposable? = null

    private fun analyzeStream(
        manager: DownloadManager,
        body: DownloadBody,
        entity: DownloadInfoEntity,
        savePath: String,
        listener: DownloadInfoListener
    ) {
        manager.streamAnalysis(body, entity, savePath, listener)
    }

    private fun toDownloadBody(t: ResponseBody): DownloadBody {
        Logger2.info("SingleDownLoad", "文件下载中-->")
        val body = DownloadBody().apply {
            contentLength = t.contentLength()
            stream = t.byteStream()
        }
        return body
    }

    fun startDownload(
        url: String,
        path: String,
        listener: DownloadInfoListener
    ) {
        // Any existing file at the path is removed first, so each download writes into a newly
        // created file.
        File(path).delete()
        // The id joins the millisecond clock and a random UUID with no separator, so two downloads
        // started in the same millisecond still get different ids.
        val fileName = "" + System.currentTimeMillis() + UUID.randomUUID()
        val entity = DownloadInfoEntity.Companion.Builder()
            .withDownloadId(fileName)
            .withDownloadStatus(DownloadStatus.WAIT)
            .withDownloadUrl(url)
            .withSaveFilePath(path)
            .build()
        // The progress listener is wired into the client's interceptor, so byte counts reach it
        // while streamAnalysis reads the body. subscribeOn(io) runs the request and the mapping on
        // an IO thread, and with no observeOn, onNext and therefore streamAnalysis run there too.
        ServiceFactory().withListener(DownloadProgressListener(entity, listener))
            .createService(DownloadApi::class.java)?.downloadFile(entity.downloadUrl)
            ?.map {
                toDownloadBody(it)
            }
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(DownloadObserver(url, entity, listener, path))
    }

    class DownloadObserver(
        private val url: String,
        private val entity: DownloadInfoEntity,
        private val listener: DownloadInfoListener,
        private val path: String
    ) :
        Observer<DownloadBody> {
        /**
         * The whole file write happens inside onNext, on the IO thread.
         */
        override fun onNext(t: DownloadBody) {
            analyzeStream(DownloadManager, t, entity, path, listener)
        }

        override fun onComplete() {
            Logger2.info("SingleDownLoad", "download id $url onComplete")
        }

        override fun onError(e: Throwable) {
            Logger2.info("SingleDownLoad", "download id $url onError")
            // A failed request marks the entity ERROR and reports it from the thread that
            // delivered the error.
            entity.downloadStatus = DownloadStatus.ERROR
            listener.onDownloadInfo(entity)
        }

        override fun onSubscribe(d: Disposable) {
            Logger2.info("SingleDownLoad", "download id $url onSubscribe")
            entity.downloadStatus = DownloadStatus.DOWNLOADING
            listener.onDownloadInfo(entity)
            disposable = d
        }
    }

    class DownloadProgressListener(
        private val entity: DownloadInfoEntity,
        private val listener: DownloadInfoListener
    ) : ProgressInterceptor.ProgressListener {
        override fun onProgress(progress: Long?, total: Long) {
            // The interceptor passes the declared body length first and the running byte count
            // second. readLength therefore gets the bytes read so far, and contentLength gets the
            // declared size, or 0 if that value is null.
            entity.readLength = total
            entity.contentLength = progress ?: 0
            listener.onDownloadInfo(entity)
        }
    }

    fun streamAnalysis(
        body: DownloadBody, entity: DownloadInfoEntity,
        savePath: String,
        listener: DownloadInfoListener
    ) {
        Logger2.info("SingleDownLoad", "download streamAnalysis")
        var inputStream = body.stream
        val contentLength = body.contentLength
        val file = File(savePath)
        if (!file.exists()) {
            // A path with no parent directory, such as a bare file name, is rejected before
            // anything is written.
            if (TextUtils.isEmpty(file.parent)) {
                Logger2.info(
                    "DownLoadManger",
                    "streamAnalysis : saveFilePath is null"
                )
                entity.downloadStatus = DownloadStatus.ERROR
                listener.onDownloadInfo(entity)
                return
            }
            val dirFile: File? = file.parentFile
            if (dirFile != null) {
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
            }
            // This point is reached only when the file is absent, and any missing parent
            // directories are created first.
            file.createNewFile()
        }
        inputStream.use {
            // With "rwd", file content is written through to storage on every write, and seek(0)
            // makes writing start at the beginning of the file.
            val randomAccessFile = RandomAccessFile(file, "rwd")
            var total = 0
            var len = 0
            randomAccessFile.use { _ ->
                randomAccessFile.seek(0)
                // Uses a 1 MiB buffer. Each pass writes exactly len bytes, and total adds them up
                // until read returns -1.
                val bytes = ByteArray(1024 * 1024)
                while (it!!.read(bytes).also { len = it; } != -1) {
                    total += len
                    randomAccessFile.write(bytes, 0, len)
                }
            }
            // FINISH is set when the byte count equals the declared length, or when the length is
            // unknown (-1); after a short read, ERROR is reported.
            if (total.toLong() == contentLength || contentLength == -1L) {
                Logger2.info("SingleDownLoad", "下载完成....")
                entity.downloadStatus = DownloadStatus.FINISH
                // Only FINISH is posted to the main looper; the ERROR report below and the
                // progress reports run on the IO thread.
                AppBuildInfo.application.mainLooper?.let { looper ->
                    val handler = Handler(looper)
                    handler.post { listener.onDownloadInfo(entity) }
                }

            } else {
                entity.downloadStatus = DownloadStatus.ERROR
                listener.onDownloadInfo(entity)
            }
        }
    }
}
