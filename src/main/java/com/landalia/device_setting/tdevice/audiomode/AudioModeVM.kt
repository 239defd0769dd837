/*
 * Builds the two audio mode rows from the device's cached mode and forwards mode changes to the
 * device, reporting each write's outcome as a map through isSettingSuccess.
 */
package com.landalia.device_setting.tdevice.audiomode

import androidx.lifecycle.MutableLiveData
import app.app.AppBuildInfo
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.res_shared.R
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.devicecache.DeviceInfoUtils
import app.playback.SettingItem

class AudioModeVM: BaseViewModel() {

    companion object {
        private const val TAG = "AudioModePresenter"
        const val KEY_ERROR_CODE = "key_error_code"
        const val KEY_AUDIO_MODE = "key_audio_mode"
        const val ERROR_SUCCESS = 0
    }

    var audioList = MutableLiveData<List<SettingItem>>()

    var isSettingSuccess = MutableLiveData<MutableMap<String, Any>>()

    fun initModeList(deviceId: String) {
        val radioList = ArrayList<SettingItem>()
        val item6 = SettingItem(7)
        item6.name = AppBuildInfo.application.getString(R.string.audio_mode_first)
        item6.explanation = AppBuildInfo.application.getString(R.string.audio_mode_first_explanation)
        // A cached mode of 0 checks the first row and 1 checks the second; any other value leaves
        // both rows unchecked.
        item6.switchType = DeviceInfoUtils.getInstance().getAudioMode(deviceId) == 0
        radioList.add(item6)

        val item7 = SettingItem(7)
        item7.name = AppBuildInfo.application.getString(R.string.audio_mode_second)
        item7.explanation = AppBuildInfo.application.getString(R.string.audio_mode_second_explanation)
        item7.switchType = DeviceInfoUtils.getInstance().getAudioMode(deviceId) == 1
        radioList.add(item7)
        // postValue lets this run off the main thread, and observers receive the list later on the
        // main thread.
        audioList.postValue(radioList)
    }


    fun setAudioMode(deviceId: String, mode: Int) {
        // Position 0 writes "0" and any other position writes "1". The callback keeps the raw
        // position so it can cache and report it.
        IotDeviceWriteUtils.getInstance().setAudioMode(deviceId, if (mode == 0) "0" else "1", AudioModeWriteCallback(deviceId, mode, this))
    }

    /**
     * mode is the Int mode on success or the error message on failure, both stored under
     * KEY_AUDIO_MODE.
     */
    fun sendAudioModeEvent(errorCode: Int, mode: Any) {
        val resultMap = HashMap<String, Any>()
        resultMap[KEY_ERROR_CODE] = errorCode
        resultMap[KEY_AUDIO_MODE] = mode
        isSettingSuccess.postValue(resultMap)
    }


}
