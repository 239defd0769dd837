/*
 * Opens the image viewer on a downloaded file, passing a filter option that names the device and
 * lists its other records so the viewer can browse them.
 */
package com.landalia.smart_guard

import app.app.AppBuildInfo
import com.landalia.album.entity.filter_option.FilterOption
import com.landalia.album.image_see.ImageSeeActivity
import com.landalia.compo_api_shared.screenshot.IScreenshotApi
import com.landalia.image.scale_img.LocalRecUtils
import com.landalia.image.scale_img.entity.LocalRec
import java.io.File

internal fun openImageSee(
    downloadPath: String,
    devId: String,
    isVideo: Boolean
) {

    val filterOption = FilterOption()
    val rec = LocalRec().apply {
        file = File(downloadPath)
    }
    filterOption.filterDeviceId = devId
    // Photos are matched against the records found in the screenshot directory for this device;
    // videos are matched against all records found for it.
    if (!isVideo) {
        rec.type = LocalRec.RecordType.TYPE_PHOTO
        filterOption.filterResults =
            LocalRecUtils.findRecsInDir(devId, IScreenshotApi.SCREENSHOT_PATH)
    } else {
        rec.type = LocalRec.RecordType.TYPE_VIDEO
        filterOption.filterResults = LocalRecUtils.findRecs(devId)
    }

    // The viewer is started with the application object rather than an activity.
    ImageSeeActivity.startActivity(AppBuildInfo.application, rec, filterOption)
}
