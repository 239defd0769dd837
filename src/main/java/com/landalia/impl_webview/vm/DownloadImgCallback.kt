/*
 * Finishes a screenshot download started by WebViewModel.downloadImg. On success it passes the
 * file at screenShotPath, with the screenshot and recording directories, to
 * SaveImageUtils.saveImgToGallery2 and then posts the path on downloadBgImageEvent. On error it
 * posts null, so observers read null as a failed download.
 */
package com.landalia.impl_webview.vm

import app.keyvalue.SaveImageUtils
import logging.Logger2
import app.recording.RecordPaths
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.lib_utils.image.ImageDownloader

class DownloadImgCallback(
    private val screenShotPath: String?,
    private val webViewModel: WebViewModel
) : ImageDownloader.DownloadCallback {

    override fun onStart() {
        Logger2.info(WebViewModel.TAG, "downloadImg start")
    }

    override fun onComplete() {
        Logger2.info(WebViewModel.TAG, "downloadImg complete")
        SaveImageUtils.saveImgToGallery2(
            screenShotPath, 0,
            arrayOf(
                IScreenshotApi.SCREENSHOT_PATH,
                RecordPaths.recordPath,
            )
        )
        // postValue lets the downloader call this from any thread, and main-thread observers still
        // receive the value.
        webViewModel.downloadBgImageEvent.postValue(screenShotPath)
    }

    override fun onError() {
        webViewModel.downloadBgImageEvent.postValue(null)
        Logger2.info(WebViewModel.TAG, "downloadImg error")
    }
}
