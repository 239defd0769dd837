/*
 * Four callbacks carry a file name and size, byte chunks with the running received count,
 * completion, or a nullable error.
 */
package com.landalia.iotvideo.resource

import com.gw.player.entity.ErrorInfo

interface ResDownloadListener {
    fun onBegin(fileName: String, fileSize: Long)
    fun onProgress(data: ByteArray, receivedSize: Long, fileSize: Long)
    fun onComplete()
    fun onError(error: ErrorInfo?)
}
