/*
 * Turns a device's maximum video resolution into a localized definition label. getMaxDefinition
 * reads the camera count and device-kind flags from the IDevModelInfoApi service, scales a tall
 * stacked resolution down to one camera's image, and then looks up the label in levels using the
 * larger dimension.
 */
package com.landalia.impl_monitor.utils

import android.util.Size
import app.app.AppBuildInfo
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import app.locale2.DeviceUtils2
import app.componentlocator.ServiceLocator
import logging.Logger2
import util.MathUtil
import text.StringFormatter

object MaxDefinitionUtils {
    // Exclusive upper bound of the resolution value mapped to its definition label
    val levels =
        listOf(
            2500 to "2",
            2700 to "2.5",
            3200 to "3",
            3840 to "3.5",
            4500 to "4",
            6000 to "5",
            7680 to "6"
        )

    /**
     * Returns the R.string.Uo text when the id is null or empty, or when the resolution is
     * missing. If the service is absent, the flags default to false and the camera count to 0.
     */
    fun getMaxDefinition(contactId: String?, modelInfoMaxRes: Size?): String {
        Logger2.info("MaxDefinitionUtils", "getMaxDefinition modelInfo max Res: $modelInfoMaxRes")
        if (modelInfoMaxRes == null || contactId == null || contactId.isEmpty()) {
            return AppBuildInfo.application.getString(R.string.Uo)
        }
        val service = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val camCount = service?.getDeviceCamCount(contactId) ?: 0
        val isGun = service?.isGunBallDevice(contactId) ?: false
        val isBall = service?.ballBallDev(contactId) ?: false
        val isDigGun = service?.isDigitalGunBallDevice(contactId) ?: false

        var resWidth = modelInfoMaxRes.width
        var resHeight = modelInfoMaxRes.height

        // A height greater than the width is read as camera images stacked vertically, but not on
        // digital gun-ball devices. For example, 1920x2160 with camCount 2 gives a height of 1080.
        // With no camera count, gun or ball devices are split in two.
        if (resHeight > resWidth && !isDigGun) {
            if (camCount != 0) {
                resHeight /= camCount
            } else if (isGun || isBall) {
                resHeight /= 2
            }
        }

        Logger2.info("MaxDefinitionUtils", "getMaxDefinition one cam res:$resWidth$resHeight")

        val mPixels = MathUtil.max(resWidth, resHeight)
        val nativeHd = DeviceUtils2.isNativeHd(AppBuildInfo.application)
        // Values below 2200, or any native HD device, get the R.string.Uo text instead of a
        // formatted level.
        val definition = if (mPixels >= 2200 && !nativeHd) {
            val fmt = AppBuildInfo.application.getString(R.string.Lk)
            // The first bound strictly above the value wins, so 3000 gives "3". Values of 7680 or
            // more match no entry and format an empty level.
            val level = levels.firstOrNull { (maxPixels, _) -> mPixels < maxPixels }?.second ?: ""
            StringFormatter.format(fmt, level)
        } else {
            AppBuildInfo.application.getString(R.string.Uo)
        }
        return definition
    }
}
