/*
 * Converts a response body into a DownloadPayload that carries the body's declared length and its
 * byte stream.
 */
package com.landalia.compo_impl_dev_setting.download_file

import logger.AppLogger
import okhttp3.ResponseBody

val DownloadSingleFileMapper = { it: ResponseBody ->
    AppLogger.log("DownLoadManger", "文件下载中-->")
    DownloadPayload().apply {
        contentLength = it.contentLength()
        stream = it.byteStream()
    }
}
