/*
 * Holds the live monitor page's layout state and derives one status tip from it and the device's
 * model info. Callers set the three LiveData flags, then call updateShowStatusTip with the device;
 * it remembers that id so the broadcast receiver can refresh the device from the server, and the
 * refresh's callback recomputes the tip into the StateFlow.
 */
package com.landalia.impl_monitor.ui.fragment.main_monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.componentlocator.ServiceLocator
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.lib_base_architecture.vm.ABaseVM
import com.landalia.t_saas.bean.prowritable.WorkMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2

/**
 * 直播主页面的ViewModel：页面状态（竖屏全屏、横屏、监看中）与状态提示（低电量、AOV无SD卡）
 */
class MainMonitorVM : ABaseVM() {

    enum class StatusTipType {
        GONE,
        BATTERY_LOW,
        AOV_NO_SD_CARD
    }

    companion object {
        private const val TAG = "MainMonitorVM"

        /**
         * 低电量阈值（百分比），与设置页的低电量判断一致
         */
        private const val LOW_BATTERY_LEVEL = 20f
    }

    val verticalFullScreenStatus = MutableLiveData(false)

    val landScapeStatus = MutableLiveData(false)

    val onMonitorLD = MutableLiveData(false)

    private val _updateStatusTips = MutableStateFlow(StatusTipType.GONE)
    val updateStatusTips: StateFlow<StatusTipType> = _updateStatusTips.asStateFlow()

    /**
     * Null until the first updateShowStatusTip call; until then onReceive does nothing.
     */
    private var deviceId: String? = null

    /**
     * 网络变化时从服务器刷新当前设备
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            deviceId?.let { updateCurDevFromServer(it) }
        }
    }

    /**
     * Tips show only while monitoring in portrait, outside vertical fullscreen. A device kept
     * awake (not dormant) without an SD card gets the AOV tip; a battery device at or under 20%
     * gets the low battery tip.
     */
    fun updateShowStatusTip(deviceId: String) {
        this.deviceId = deviceId
        val modelInfoApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // Checks run top down and the first match wins, so the AOV tip outranks low battery: a
        // not-dormant device without an SD card at 10% gets AOV_NO_SD_CARD.
        val status = when {
            verticalFullScreenStatus.value == true || landScapeStatus.value == true || onMonitorLD.value != true ->
                StatusTipType.GONE
            modelInfoApi == null -> StatusTipType.GONE
            modelInfoApi.getWorkMode(deviceId) == WorkMode.MODE_NOT_DORMANT.mode && !modelInfoApi.haveInsertSDCard(deviceId) ->
                StatusTipType.AOV_NO_SD_CARD
            // With the threshold at 20f, a level of 20 shows BATTERY_LOW and 21 falls to GONE;
            // devices without battery support never reach the level check.
            modelInfoApi.isSupportBattery(deviceId) && modelInfoApi.getDevBatteryLevel(deviceId) <= LOW_BATTERY_LEVEL ->
                StatusTipType.BATTERY_LOW
            else -> StatusTipType.GONE
        }
        Logger2.info(TAG, "updateShowStatusTip deviceId=$deviceId, status=$status")
        // Assigning a value equal to the current one does not notify StateFlow collectors again.
        _updateStatusTips.value = status
    }

    /**
     * 从服务器更新当前设备信息，完成后刷新状态提示
     */
    fun updateCurDevFromServer(deviceId: String) {
        // If no IDevListApi is registered, nothing is refreshed and the tip keeps its last value.
        ServiceLocator.getInstance().getService(IDevListApi::class.java)?.updateCurDevInfo(deviceId) {
            updateShowStatusTip(deviceId)
        }
    }
}
