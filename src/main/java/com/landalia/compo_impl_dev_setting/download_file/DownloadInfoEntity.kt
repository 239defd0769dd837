/*
 * Serializable, mutable record of one download. DownloadManager builds it and then updates it in
 * place as the request runs: the observer sets the status, the progress listener stores the byte
 * counts, and the same instance goes to the DownloadInfoListener on each change.
 */
package com.landalia.compo_impl_dev_setting.download_file

import java.io.Serializable

class DownloadInfoEntity : Serializable {

    /**
     * 服务器返回的下载文件大小
     */
    var contentLength: Long = 0

    /**
     * 断点继传，已读(下载)进度
     */
    var readLength: Long = 0

    /**
     * 当前下载状态
     */
    var downloadStatus: DownloadStatus = DownloadStatus.WAIT

    /**
     * 当前下载进度
     */
    var proReadLength: Long = 0

    /**
     * 下载好的文件的存放路径
     */
    var saveFilePath: String = ""

    /**
     * 当前下载的下载地址
     */
    var downloadUrl: String = ""

    /**
     * 当前下载的下载id
     */
    var downloadId: String = ""

    /**
     * 是否开启断点续传
     */
    var isOpenBreakpointResume = true

    /**
     * 当前下载的自循环
     */
    var loopSelfDownload = true

    companion object {
        /**
         * The builder fills a single entity it created itself, and build returns that same
         * instance, so setters called after build still change the returned entity.
         */
        class Builder {
            var entity: DownloadInfoEntity = DownloadInfoEntity()

            fun withDownloadUrl(downloadUrl: String): Builder {
                entity.downloadUrl = downloadUrl
                return this
            }

            fun withDownloadStatus(downloadStatus: DownloadStatus): Builder {
                entity.downloadStatus = downloadStatus
                return this
            }

            fun withDownloadId(downloadId: String): Builder {
                entity.downloadId = downloadId
                return this
            }


            fun withSaveFilePath(saveFilePath: String): Builder {
                entity.saveFilePath = saveFilePath
                return this
            }

            fun build(): DownloadInfoEntity {
                return entity
            }
        }
    }
}
