/*
 * Sends cloud upload on and off requests for a device and publishes each result through cloudEvent
 * as a map holding the error code and state. The result callback also stamps the time that
 * canSwitchCloud measures, which the fragment checks before starting another toggle.
 */
package com.landalia.device_setting.tdevice.moresetting

import androidx.lifecycle.MutableLiveData
import app.callback6.ChangeCallback
import com.landalia.compo_impl_dev_setting.utils.AlertOpenUtils
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * @Description:主要用于混杂的数据
 */
class MoreSettingViewModel : BaseViewModel() {

    companion object {

        private const val TAG = "MoreSettingViewModel"

        /**
         * Minimum gap between cloud toggles, counted from the last result rather than the last
         * request.
         */
        private val VIDEO_UPLOAD_DELAY_TIME = 3.seconds

        const val KEY_CLOUD_ERROR_CODE = "key_cloud_error_code" //操作错误信息码
        const val KEY_CLOUD_IS_OPEN = "key_cloud_is_open" //云服务是否开启
        const val OPEN_CLOUD_SUCCESS = 0 //打开云监控成功

        const val KEY_INDICATOR_ERROR_CODE = "key_indicator_error_code" //操作错误信息码
        const val KEY_INDICATOR_IS_OPEN = "key_indicator_is_open" //设置是否成功
        const val KEY_INDICATOR_POSITION_LIST = "key_indicator_position_list" //指示灯位置列表
        const val OPEN_INDICATOR_SUCCESS = 0 //打开指示灯成功
    }

    /**
     * 云事件的异步回调
     */
    var cloudEvent = MutableLiveData<MutableMap<String, Any>>()

    /**
     * 上次切换云服务的时间
     */
    private var lastSwitchCloudTime = 0.milliseconds

    /**
     * 刷新上次切换云服务的时间
     */
    private fun updateLastSwitchCloudTime() {
        lastSwitchCloudTime = System.currentTimeMillis().milliseconds
    }

    /**
     * 是否能切换云服务
     */
    fun canSwitchCloud(): Boolean {
        val currentTime = System.currentTimeMillis().milliseconds
        // Example: a result at 10.0 s blocks a toggle at 12.5 s (2.5 s < 3 s) and allows one from
        // 13.0 s; with the starting zero time, the first toggle passes.
        return currentTime - lastSwitchCloudTime >= VIDEO_UPLOAD_DELAY_TIME
    }

    /**
     * 发送云事件
     */
    fun sendCloudEvent(errorCode: Int, isOpen: Boolean) {
        val map = hashMapOf<String, Any>()
        map[KEY_CLOUD_ERROR_CODE] = errorCode
        map[KEY_CLOUD_IS_OPEN] = isOpen
        // postValue hands the map to the main thread, so the callback may run on any thread;
        // results posted before delivery collapse to the last one.
        cloudEvent.postValue(map)
    }

    /**
     * 设置云服务
     */
    fun setVideoUpload(deviceId: String, isOpen: Boolean) {
        // The callback's value, not the requested isOpen, is what gets reported.
        AlertOpenUtils.openUploadVideo(
            deviceId,
            0,
            isOpen,
            object : ChangeCallback {
                override fun onChanged(errorCode: Int, extra: Int, value: Boolean) {
                    // The stamp is refreshed on every result, success or failure.
                    updateLastSwitchCloudTime()
                    sendCloudEvent(errorCode, value)
                }
            })
    }

}
