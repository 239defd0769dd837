/*
 * Reacts to a push setting change by rereading the device's push status, updating the item's
 * select flag and posting the module with that flag to notifyItemChangeLD.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import app.callback6.ChangeCallback
import app.componentlocator.ServiceLocator
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.impl_monitor.entity.FunctionItem

class PushStatusCallback(
    private val deviceId: String,
    private val item: FunctionItem,
    private val vm: MonitorFunctionBarVM
) : ChangeCallback {
    override fun onChanged(userType: Int, module: Int, isSuccess: Boolean) {
        val api = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        val status = api?.getPushStatus(deviceId) ?: 0
        // select is true only for a negative status; a missing service gives 0, so false, and the
        // status is reread whatever isSuccess is.
        item.select = status < 0
        vm.notifyItemChangeLD.postValue(module to item.select)
        vm.loadDialogState.postValue(1)
    }
}
