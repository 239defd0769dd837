/*
 * Reacts to the result of writing a device's work mode. On failure it shows a short
 * operation-failed toast. On success it changes the device's stored writable properties so that
 * their work mode reads as not dormant.
 */
package com.landalia.compo_impl_push.impl

import app.componentlocator.ServiceLocator
import app.toast.Toaster
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.res_shared.R
import com.landalia.t_saas.bean.prowritable.WorkMode
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

/**
 * 工作模式写入回调类
 */
class WorkModeCallback(private val deviceId: String) : IotDeviceWriteUtils.WriteCallback {
    override fun onFailure(errorCode: Int, errorMsg: String) {
        Toaster.showShortResAlt(R.string.operation_failed)
    }

    override fun onSuccess() {
        // Reads the writable properties stored for this device; if the service, the entry or its
        // workMode is missing, nothing is updated.
        val proWritable = ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.queryDevWritable(deviceId)
        // 写入成功后修改
        proWritable?.workMode?.let {
            it.setVal = WorkMode.MODE_NOT_DORMANT.mode
            // The modified object is passed back through updateDevWritable under the same device
            // id.
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)?.updateDevWritable(deviceId, proWritable)
        }
    }

}
