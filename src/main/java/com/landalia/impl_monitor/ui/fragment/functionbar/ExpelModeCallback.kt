/*
 * Receives the result of an expel control action on a device. On success it notifies the device
 * model and posts a map with deviceId and openExpel to expelModeChangedLD. It then updates the
 * cached expelCtrl action, setting its state and, when turning on, its end time, and refreshes it.
 * On failure it shows a toast. Both paths post 1 to loadDialogState.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.componentlocator.ServiceLocator
import app.toast.Toaster
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import com.landalia.t_saas.kits.dev_model.IotDeviceActionUtils
import logging.Logger2

class ExpelModeCallback(
    private val deviceId: String,
    private val vm: MonitorFunctionBarVM,
    private val expelMode: Boolean
) : IotDeviceActionUtils.ActionCallback {
    override fun onSuccess() {
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.notifyDevModel(deviceId, "Action.expelCtrl")
        val map = hashMapOf<String, Any>()
        map["deviceId"] = deviceId
        map["openExpel"] = expelMode
        vm.expelModeChangedLD.postValue(map)
        val devModelApi = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val action = devModelApi?.getAction(deviceId)
        action?.expelCtrl?.apply {
            // intVal becomes 2 when expel mode is on and 1 when it is off.
            intVal = if (expelMode) 2 else 1
            if (expelMode) {
                // The stored value is an absolute time in seconds, not a countdown: with the clock
                // at 1,000,000 ms and getExpelSec returning 30, it is 1,000 + 30 = 1,030.
                vm.expelRemainingSec = System.currentTimeMillis() / 1000 + vm.getExpelSec(deviceId)
                action.expelCtrl.time = vm.expelRemainingSec.toInt()
            }
            Logger2.info(
                "MonitorFunctionBarVM",
                "一键驱逐 refreshAction deviceId:$deviceId,expelMode:${expelMode}, time=${action.expelCtrl.time}"
            )
            // The refresh runs only when both the action and its expelCtrl exist, but the dialog
            // state below is posted either way.
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.refreshAction(deviceId, action)
        }
        vm.loadDialogState.postValue(1)
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        Toaster.showShortResAlt(R.string.R0)
        vm.loadDialogState.postValue(1)
    }
}
