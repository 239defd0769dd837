/*
 * Reacts to an event image download in one of two modes. In share mode a finished file is shared
 * from its local path. A failed download in that mode falls back to opening the remote share URL
 * with an app. Otherwise the file is copied to the gallery and the view model is told of success,
 * or of failure when the download errors.
 */
package com.landalia.impl_monitor.ui.fragment.event

import android.content.Context
import android.view.View
import app.componentlocator.ServiceLocator
import app.keyvalue.SaveImageUtils
import recording.StoragePaths
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.impl_monitor.manger.DownloadState
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.prinodex.component_modules.api_plugin.IPluginApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logging.Logger2
import share.ShareHelper

internal class DownloadImgCallback(
    private val shareMode: Boolean,
    private val context: Context,
    private val localPath: String,
    private val vm: MonitorEventVM,
    private val deviceId: String,
    private val view: View,
    private val shareUrl: String,
) : ImageDownloader.DownloadCallback {
    override fun onError() {
        Logger2.info("MonitorEventVM", "downloadImg error")
        if (shareMode) {
            // Prefer the plugin's app name, fall back to the bundled string
            val appName = ServiceLocator.getInstance().getService(IPluginApi::class.java)?.getAppName()
                ?: context.getString(R.string.P3)
            ShareHelper.openWithApp(context, shareUrl, appName)
        } else {
            vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_FAILED)
        }
    }

    override fun onStart() {
        Logger2.info("MonitorEventVM", "downloadImg start")
    }

    override fun onComplete() {
        Logger2.info("MonitorEventVM", "downloadImg complete")
        if (shareMode) {
            ShareHelper.shareImage(context, localPath)
        } else {
            // The gallery copy runs synchronously before the notifications are scheduled. The
            // screenshot and recording directories are passed along with the local path.
            SaveImageUtils.saveImgToGallery2(
                localPath, 0, arrayOf(IScreenshotApi.SCREENSHOT_PATH, StoragePaths.recordPath)
            )
            // The success notifications are dispatched to the main thread, so they run after
            // onComplete has returned.
            MainScope().launch(Dispatchers.Main) {
                vm.notifyDownloadSuccess(deviceId, localPath, 1, view)
                vm.notifyDownload(deviceId, DownloadState.DOWNLOAD_SUCCESS)
            }
        }
    }
}
