/*
 * Builds the work-mode rows and writes a mode change for one device. initModeItem reads the
 * current mode from DeviceInfoUtils to mark the selected row. It enables the no-sleep row only
 * when the battery reading is at least 30 and the charging flag equals 1. changeWorkMode sends the
 * mode as a string through IotDeviceWriteUtils. On success, the callback also stores the new value
 * in the device's cached writable properties before reporting back to the caller.
 */
package com.landalia.device_setting.tdevice.workmode

import android.content.Context
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

class WorkModeVM : ABaseVM() {
    /**
     * 电量充足且正在充电时才支持不休眠
     */
    private fun supportNotSleep(deviceId: String): Boolean {
        return isBatteryOk(deviceId) && isCharging(deviceId)
    }

    fun isBatteryOk(deviceId: String): Boolean {
        // The threshold is inclusive: a reading of 30 passes, while 29.9 fails.
        return DeviceInfoUtils.getInstance().getBattery(deviceId) >= 30f
    }

    fun isCharging(deviceId: String): Boolean {
        // Only the exact value 1 counts as charging; 0 or any other value does not.
        return DeviceInfoUtils.getInstance().getCharging(deviceId) == 1
    }

    fun initModeItem(deviceId:String,context: Context): MutableList<WorkModeItem> {
        val work = mutableListOf<WorkModeItem>()
        val autoTitle = context.getString(R.string.Xc)
        val autoImg = R.drawable.S0
        val autoExplain = AppBuildInfo.application.getString(R.string.Yc)
        val autoEnable = true
        // A mode matching neither row leaves both rows unselected.
        val autoSelect = DeviceInfoUtils.getInstance().getWorkMode(deviceId) == WorkMode.MODE_LOW_POWER.mode
        val autoSelectBg = R.drawable.T5
        val autoImageTip = R.drawable.T0
        work.add(
            WorkModeItem(
                WorkModeItem.TYPE_POWER_SAVING,
                autoTitle,
                autoImg,
                autoExplain,
                autoEnable,
                autoSelect,
                autoSelectBg,
                autoImageTip
            )
        )

        var lowTitle = context.getString(R.string.cb)
        var lowImg = R.drawable.N0
        var lowExplain = AppBuildInfo.application.getString(R.string.Zc)
        // For example, battery 50 while not charging disables this row, and the adapter then dims
        // it.
        var lowEnable = supportNotSleep(deviceId)
        var lowSelect =  DeviceInfoUtils.getInstance().getWorkMode(deviceId) == WorkMode.MODE_NOT_DORMANT.mode
        var lowSelectBg = R.drawable.T5
        var lowImageTip = R.drawable.O0
        work.add(
            WorkModeItem(
                WorkModeItem.TYPE_NOT_SLEEP,
                lowTitle,
                lowImg,
                lowExplain,
                lowEnable,
                lowSelect,
                lowSelectBg,
                lowImageTip
            )
        )
        // Power-saving comes first and no-sleep second; the fragment's click handling goes by
        // type, not position.
        return work;
    }

    fun changeWorkMode(
        deviceId:String,
        mode: Int,
        changeListener: (success: Boolean) -> Unit
    ) {
        // The mode is kept as an Int in the callback so the cached value can be updated on
        // success.
        IotDeviceWriteUtils.getInstance().setWorkMode(deviceId,mode.toString(),
            WorkModeChangeCallback(deviceId,changeListener,mode))
    }

    class WorkModeChangeCallback(
        private val deviceId:String,
        private val changeListener: (success: Boolean) -> Unit,
        private val workMode:Int
    ) : IotDeviceWriteUtils.WriteCallback {

        override fun onSuccess() {
            // If the cache has no writable entry or no workMode field, nothing is stored, but
            // success is still reported.
            var writable = DeviceInfoUtils.getInstance().getWritable(deviceId)
            var writeIntValue = writable?.workMode
            writeIntValue?.apply {
                setVal = workMode
                DeviceInfoUtils.getInstance().updateProWritable(deviceId, writable)
            }
            changeListener.invoke(true)
        }

        override fun onFailure(errorCode: Int, errorMsg: String?) {
            // The error code and message are dropped, and the caller only learns that the write
            // failed.
            changeListener.invoke(false)
        }
    }

}
