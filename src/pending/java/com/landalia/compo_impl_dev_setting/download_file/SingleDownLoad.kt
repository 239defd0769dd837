/*
 * Downloads one URL into a file path. downloadFile builds a tracking entity, attaches a
 * ProgressListener to the service, and subscribes a DownloadObserver on the io scheduler. The
 * observer's onNext calls streamToFile, which copies the body into the file and decides between
 * FINISH and ERROR.
 */
package com.landalia.compo_impl_dev_setting.download_file

import android.os.Handler
import android.text.TextUtils
import app.context.AppContextHolder
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logger.AppLogger
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID

/**
 *    desc   :文件下载
 */
object SingleDownLoad {
    /**
     * Only the most recent subscription is kept here.
     */
    private var downloadDisposable: Disposable? = null


    internal fun setDownloadDisposable(apiDisposable: Disposable?) {
        downloadDisposable = apiDisposable
    }


    /**
     * 文件下载
     */
    fun downloadFile(fileUrl: String, saveFilePath: String, downloadListener: DownloadListener) {
        // Any earlier file at this path is removed, so streamToFile always writes into an empty or
        // newly created file.
        File(saveFilePath).delete()
        // Timestamp digits followed by a random UUID, so two calls in the same millisecond still
        // get distinct ids.
        val id = System.currentTimeMillis().toString() + UUID.randomUUID()
        val downloadInfoEntity = DownloadInfoEntity.Companion.Builder()
            .id(id)
            .downloadStatus(DownloadStatus.WAIT)
            .downloadUrl(fileUrl)
            .saveFilePath(saveFilePath)
            .build()

        // The progress listener is attached before the service is created, so the progress hook is
        // in place before the request starts.
        val service = ServiceFactory().setProgressListener(
            ProgressListener(
                downloadInfoEntity,
                downloadListener
            )
        ).create(
            DownloadService::class.java
        )
        // A null service or null call result makes the whole chain a no-op, so the listener gets
        // no update at all.
        service?.download(downloadInfoEntity.downloadUrl)?.map {
            AppLogger.log("SingleDownLoad", "文件下载中-->")
            DownloadPayload().apply {
                contentLength = it.contentLength()
                stream = it.byteStream()
            }
        }?.subscribeOn(Schedulers.io())
            ?.subscribe(
                DownloadObserver(
                    url = fileUrl,
                    entity = downloadInfoEntity,
                    listener = downloadListener,
                    path = saveFilePath
                )
            )

    }


    /**
     * Runs on the thread that delivers onNext, so its error updates reach the listener off the
     * main thread.
     */
    internal fun streamToFile(
        payload: DownloadPayload,
        entity: DownloadInfoEntity,
        saveFilePath: String,
        listener: DownloadListener
    ) {
        AppLogger.log("SingleDownLoad", "download streamAnalysis")
        val contentLen = payload.contentLength
        val downloadFile = File(saveFilePath)
        if (!downloadFile.exists()) {
            // A bare file name has no parent directory, and this case is reported as ERROR instead
            // of creating the file.
            if (TextUtils.isEmpty(downloadFile.parent)) {
                AppLogger.log("DownLoadManger", "streamAnalysis : saveFilePath is null")
                entity.downloadStatus = DownloadStatus.ERROR
                listener.onDownloadUpdate(entity)
                return
            }
            downloadFile.parentFile?.apply {
                if (!this.exists()) {
                    this.mkdirs()
                }
            }
            downloadFile.createNewFile()
        }

        // use closes the response stream even when a read or write throws.
        payload.stream.use { inputStream ->
            val accessFile = RandomAccessFile(downloadFile, "rwd")
            // Counts the bytes actually received, for the completeness check below.
            var totalRead = 0
            accessFile.use {
                // Writing starts at offset 0, so an existing file is overwritten from its start.
                accessFile.seek(0)
                // Reads in chunks of up to 1 MiB, and the loop ends when read returns -1.
                val buffer = ByteArray(1024 * 1024)  //缓冲区大小
                while (true) {
                    //循环读取
                    val len: Int = inputStream!!.read(buffer)
                    if (len == -1)
                        break
                    totalRead += len
                    accessFile.write(buffer, 0, len)
                }
            }
            // FINISH is set when the bytes read equal contentLength, or when a body of unknown
            // length (-1) reaches its end; otherwise ERROR is reported.
            if (contentLen < 0 || totalRead.toLong() == contentLen) {
                AppLogger.log("SingleDownLoad", "下载完成....")
                entity.downloadStatus = DownloadStatus.FINISH
                // The FINISH notice is posted to the main looper, while the ERROR branch below
                // notifies on the current thread.
                val mainLooper = AppContextHolder.getAppContext().mainLooper
                mainLooper?.apply {
                    Handler(this).post {
                        notifyListener(listener, entity)
                    }
                }
            } else {
                entity.downloadStatus = DownloadStatus.ERROR
                listener.onDownloadUpdate(entity)
            }
        }


    }

    private fun notifyListener(listener: DownloadListener, entity: DownloadInfoEntity) {
        listener.onDownloadUpdate(entity)
    }
}
