/*
 * Handles the result of writing a night view mode to a device. On success it copies the mode into
 * the cached writable properties and refreshes them, then posts 1 to loadDialogState and reports
 * true to the callback. On failure it posts the same state and reports false.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

class NightViewModeCallback(
    private val deviceId: String,
    private val nightViewMode: Int,
    private val vm: MonitorFunctionBarVM,
    private val callback: (Boolean) -> Unit
) : IotDeviceWriteUtils.WriteCallback {
    override fun onFailure(msgCode: Int, errorMsg: String?) {
        vm.loadDialogState.postValue(1)
        callback(false)
    }

    override fun onSuccess() {
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val proWritable = api?.getProWritable(deviceId)
        // When getProWritable yields null, nothing below runs: there is no refresh, no dialog
        // state update and no callback.
        proWritable?.let {
            // The mode is set only if videoParam and its param exist, yet the refresh and the true
            // result still follow.
            it.videoParam?.param?.nightViewMode = nightViewMode
            val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
            api?.refreshProWritAble(deviceId, it)
            vm.loadDialogState.postValue(1)
            callback(true)
        }
    }
}
