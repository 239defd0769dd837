/*
 * Formats the low-battery warning string W8 with a percentage threshold, either passed in directly
 * or looked up per device through IDevModelInfoApi.
 */
package com.landalia.utils

import android.content.Context
import androidx.annotation.Keep
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import text.StringFormatter

@Keep
object ResourceUtils {
    fun getLowBatteryText(context: Context, batteryLevel: Int? = 25): String {
        return StringFormatter.format(context.getString(R.string.W8), batteryLevel.toString())
    }

    fun getLowBatteryText(context: Context, deviceId: String): String {
        val devModelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val lowBattery = devModelInfoApi?.getDevUpdateBatteryLevelThreshold(deviceId)
        // A missing service, a missing value or a threshold of 0 all fall back to 25; for example,
        // a stored threshold of 15 puts "15" into the text.
        val temp = if (lowBattery == null || lowBattery == 0) 25 else lowBattery
        return StringFormatter.format(context.getString(R.string.W8), temp.toString())
    }
}
