/*
 * Builds the fixed list of six screen-off options for a device and sends a chosen time to it. Each
 * option's type holds the time in seconds, or -1 for the never option. An option is marked
 * selected when its type equals the screen-off time cached by DeviceInfoUtils. Writes go through
 * IotDeviceWriteUtils with a TimeChangeCallback, which updates that cache on success.
 */
package com.landalia.device_setting.tdevice.screen.close_screen

import app.app.AppBuildInfo
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import com.prinodex.cmp.api_compose.IComposeIcuFormatApi
import app.devicecache.DeviceInfoUtils
import app.componentlocator.ServiceLocator
import app.playback.SettingItem

class CloseScreenVM : ABaseVM() {
    companion object {
        private const val TAG = "CloseScreenVM"
    }

    /**
     * True only for an exact match, so a cached value outside the six types leaves every row
     * unchecked.
     */
    private fun getSelectType(deviceId: String, check: Int): Boolean {
        return DeviceInfoUtils.getInstance().getScreenOffTime(deviceId) == check
    }

    fun initSettingItems(deviceId: String): MutableList<SettingItem?> {
        val items = mutableListOf<SettingItem?>()
        items.add(SettingItem(8).apply {
            name = "15${AppBuildInfo.application.getString(R.string.unit_second)}"
            switchType = getSelectType(deviceId, 15)
            type = 15
        })
        items.add(SettingItem(8).apply {
            name = "${30}${AppBuildInfo.application.getString(R.string.unit_second)}"
            type = 30
            switchType = getSelectType(deviceId, 30)
        })
        items.add(SettingItem(8).apply {
            // The minute labels come from the ICU format service with the minute count, here 1 for
            // 60 seconds. Without that service, the raw format string is shown instead.
            name =
                (ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)?.formatIcuText(R.string.minutes_format, AppBuildInfo.application, 1)
                    ?: AppBuildInfo.application.getString(R.string.minutes_format))
            type = 60
            switchType = getSelectType(deviceId, 60)
        })
        items.add(SettingItem(8).apply {
            name =
                ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)
                    ?.formatIcuText(R.string.minutes_format, AppBuildInfo.application, 3)
                    ?: AppBuildInfo.application.getString(R.string.minutes_format)
            type = 180
            switchType = getSelectType(deviceId, 180)
        })
        items.add(SettingItem(8).apply {
            name =
                (ServiceLocator.getInstance().getService(IComposeIcuFormatApi::class.java)?.formatIcuText(R.string.minutes_format, AppBuildInfo.application, 5)
                    ?: AppBuildInfo.application.getString(R.string.minutes_format))
            type = 300
            switchType = getSelectType(deviceId, 300)
        })
        items.add(SettingItem(8).apply {
            // Type -1 pairs with the never label and is matched against the cache like the other
            // values.
            name = AppBuildInfo.application.getString(R.string.never)
            type = -1
            switchType = getSelectType(deviceId, -1)
        })

        return items
    }

    fun changeCloseScreenTime(deviceId: String, time: Int, listener: (code: Int)  -> Unit) {
        // The time is sent as its decimal string, so 300 becomes "300". The listener receives 0 on
        // success or the failure code.
        IotDeviceWriteUtils.getInstance().setScreenOffTime(
            deviceId, time.toString(),
            TimeChangeCallback(deviceId, time, listener)
        )
    }


}
