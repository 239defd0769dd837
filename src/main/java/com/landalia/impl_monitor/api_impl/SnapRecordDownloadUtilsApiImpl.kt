/*
 * Implements ISnapRecordDownloadUtilsApi by building file paths for screenshots, watermark images
 * and recorded videos. The screenshot and watermark calls go straight to ScreenshotUtils. The
 * snapshot map and record path look up services through ServiceLocator and fall back to defaults
 * when a service or its result is null. Record file names end in a millisecond timestamp taken
 * when the path is built.
 */
package com.landalia.impl_monitor.api_impl

import app.account7.PluginApiCheck
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.recording.RecordPaths
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_monitor.api.ISnapRecordDownloadUtilsApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.utils.PlayerUtils
import com.landalia.impl_monitor.utils.ScreenshotUtils
import com.prinodex.component_modules.api_plugin.IPluginApi
import logging.Logger2
import java.io.File

class SnapRecordDownloadUtilsApiImpl : ISnapRecordDownloadUtilsApi {
    companion object {
        private const val TAG = "SnapRecordDownloadUtils"
        private const val FORMAT_DATE = "yyyy_MM_dd_HH_mm_ss_SSS"
    }

    override fun getScreenshotPath(userId: String, deviceId: String): String {
        return ScreenshotUtils.getTempHeadPath(userId, deviceId)
    }

    override fun deleteWaterOverlayImg() {
        ScreenshotUtils.deleteWaterMarkImage()
    }

    override fun getWaterOverlayPath(isLandscape: Boolean, width: Int, height: Int, deviceId: String): String {
        return ScreenshotUtils.buildWaterMarkedImage(isLandscape, width, height, deviceId)
    }

    /**
     * A device count of three or more gets one snapshot path per channel from PlayerUtils. A count
     * of 1 or 2, or a missing IDevModelInfoApi (count then defaults to 1), gives a single-entry
     * map keyed 0.
     */
    override fun getScreenshotPath(deviceId: String): Map<Long, String> {
        val count = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.getDevVideoCount(deviceId) ?: 1
        if (count >= 3) {
            return PlayerUtils.getSnapshotPaths(deviceId, count)
        }
        return HashMap<Long, String>().apply {
            put(0, ScreenshotUtils.getUserTempHeadPath(deviceId))
        }
    }

    override fun getRecordDownloadPath(deviceId: String, isMultiAlbum: Boolean): String {
        // The default layout is recordPath/userId/deviceId; with no account service the user id
        // segment is empty.
        var accountID = ServiceLocator.getInstance().getService(AccountSPApi::class.java)?.userId ?: ""
        var recordPath = RecordPaths.recordPath + File.separator + accountID + File.separator + deviceId
        val pluginApi = ServiceLocator.getInstance().getService(IPluginApi::class.java)
        // Outside the main app, the plugin's record directory replaces the default unless the
        // plugin API or its returned directory is null.
        if (!PluginApiCheck.isPrinodexApp(pluginApi)) {
            recordPath = pluginApi?.getRecordDir(deviceId) ?: recordPath
            Logger2.warn(TAG, "not in prinodex app ,use plugin getRecordDir")
        }
        // The directory is created before the name is built, so the returned path's parent exists.
        var recordFile = File(recordPath)
        if (!recordFile.exists()) {
            recordFile.mkdirs()
        }
        var format = DateUtils.formatWithPattern(System.currentTimeMillis(), FORMAT_DATE)
        var contact = ServiceLocator.getInstance().getService(IDevListApi::class.java)?.obtainDevInfoWithDevId(deviceId)
        var videoInfo = ""
        contact?.also {
            // A known device gives <dir>/<videoInfo>_<timestamp>.mp4. In multi-album mode "_%02d"
            // stays an unformatted placeholder before the extension; formatting it with 1 would
            // give _01.
            videoInfo = "${recordPath}${File.separator}${contact.videoInfo}${"_"}${format}"
            if (isMultiAlbum) {
                videoInfo += "_%02d"
            }
            videoInfo += ".mp4"
        }
        // videoInfo is still empty only when no device info was found, because a built name always
        // starts with recordPath.
        if (videoInfo.isNotEmpty()) {
            return videoInfo
        }
        // For an unknown device, the device id plus a fixed 0_0_0_0_0 segment stands in for
        // videoInfo; the rest of the name is built the same way.
        videoInfo = "${recordPath}${File.separator}${deviceId}${"_"}${"0_0_0_0_0"}${"_"}${format}"
        if (isMultiAlbum) {
            videoInfo += "_%02d"
        }
        videoInfo += ".mp4"
        return videoInfo
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
