/*
 * Copies byte-progress callbacks into the entity and forwards the updated entity to the download
 * listener.
 */
package com.landalia.compo_impl_dev_setting.download_file

/**
 * 下载进度监听者
 */
class ProgressListener(
    private val entity: DownloadInfoEntity,
    private val listener: DownloadListener
) : DownloadProgress.Listener {
    override fun onProgress(total: Long?, progress: Long) {
        entity.apply {
            readLength = progress
            // An unknown total arrives as null and is stored as 0.
            contentLength = total ?: 0
        }
        listener.onDownloadUpdate(entity)
    }
}
