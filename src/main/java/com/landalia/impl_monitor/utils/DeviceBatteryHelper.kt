/*
 * Reads a device's battery level and charge mode from IDevModelInfoApi and turns them into a color
 * resource and a charging status for the battery widget.
 */
package com.landalia.impl_monitor.utils

import androidx.annotation.ColorRes
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import com.landalia.widget_battery.BatteryStateView

object DeviceBatteryHelper {

    /**
     * 获取电量颜色值
     * 电量不高于10%、不高于20%以及20%以上分别对应不同颜色
     * 获取不到电量时按0处理
     */
    @ColorRes
    fun getBatteryColorRes(deviceId: String): Int {

        val batteryValue = ServiceLocator.getInstance()
            .getService(IDevModelInfoApi::class.java)?.getDevBatteryLevel(deviceId) ?: 0f
        // Thresholds are inclusive: 10 gives low, 10.5 and 20 give medium, and 20.1 gives normal.
        // A missing service or level counts as 0 and shows low.
        return if (batteryValue <= 10) {
            R.color.battery_level_low
        } else if (batteryValue <= 20) {
            R.color.battery_level_medium
        } else {
            R.color.battery_level_normal
        }
    }

    /**
     * 获取当前电池是否在充电的状态
     */
    fun getChargeStatus(deviceId: String): BatteryStateView.Status {
        val chargeMode = ServiceLocator.getInstance().getService(
            IDevModelInfoApi::class.java
        )?.getDeviceChargeMode(deviceId)
        // Only mode 1 counts as charging; the null from a missing service gives NO_CHARGE.
        return if (1 == chargeMode) {
            BatteryStateView.Status.IN_CHARGE
        } else {
            BatteryStateView.Status.NO_CHARGE
        }
    }
}
