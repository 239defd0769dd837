/*
 * Reacts to the download of an alarm image, which is either shared or saved. On completion,
 * sharing sends the file at imagePath; saving copies it to the gallery and posts a one-item path
 * list to downloadEvent. On error, sharing falls back to the record's own picture path together
 * with an app name, and saving posts an empty list.
 */
package com.landalia.smart_guard

import android.content.Context
import android.content.Intent
import app.componentlocator.ServiceLocator
import app.keyvalue.SaveImageUtils
import logging.Logger2
import app.recording.RecordPaths
import app.share.ShareHelper
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.lib_utils.image.ImageDownloader
import com.landalia.res_shared.R
import com.prinodex.component_modules.api_plugin.IPluginApi

internal class DownloadImgCallback(
    private val isShare: Boolean,
    private val context: Context,
    private val imagePath: String?,
    private val model: KeyBoardViewModel,
    private val record: AlarmRecord
) : ImageDownloader.DownloadCallback {
    override fun onStart() {
        Logger2.info("KeyBoardViewModel", "downloadImg start")
    }

    override fun onError() {
        Logger2.info("KeyBoardViewModel", "downloadImg error")
        if (isShare) {
            val iPluginModuleApi =
                ServiceLocator.getInstance().getService(IPluginApi::class.java)
            // Uses the plugin service's app name when that service is found, otherwise the shared
            // string resource.
            val appName = iPluginModuleApi?.appName ?: context.getString(R.string.P3)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // When the record has no picture path, nothing is shared and nothing is posted.
            if (record.alarmPictruePath != null) {
                ShareHelper.shareImageWithAppName(context, record.alarmPictruePath, appName)
            }
        } else {
            // An empty list tells downloadEvent observers that the save failed.
            model.downloadEvent.postValue(ArrayList<String>())
        }
    }

    override fun onComplete() {
        Logger2.info("KeyBoardViewModel", "downloadImg complete")
        if (isShare) {
            ShareHelper.shareImage(context, imagePath)
        } else {
            SaveImageUtils.saveImgToGallery(
                imagePath,
                0,
                IScreenshotApi.SCREENSHOT_PATH,
                RecordPaths.getRecordPath()
            )
            // A single-element list carries the saved path to observers.
            val imagePaths = ArrayList<String>()
            imagePaths.add(imagePath!!)
            model.downloadEvent.postValue(imagePaths)
        }
    }
}
