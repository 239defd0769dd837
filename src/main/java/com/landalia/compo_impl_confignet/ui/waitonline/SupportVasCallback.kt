/*
 * Completes a G device bind by reading the VAS support reply and posting the bind result to
 * WaitDeviceOnlineVM.bindDeviceEvent, whether the query succeeds or fails.
 */
package com.landalia.compo_impl_confignet.ui.waitonline

import app.http.subscriber.HttpListener
import com.cydara.entity.DeviceBindMasterResult
import com.cydara.entity.SupportVasResult

/**
 * G设备查询是否支持vas服务
 */
class SupportVasCallback(
    private val deviceResult: DeviceBindMasterResult?,
    private val vm: WaitDeviceOnlineVM
) : HttpListener<SupportVasResult> {
    override fun onNext(supportVasResult: SupportVasResult?) {
        if (supportVasResult != null) {
            val data = supportVasResult.data
            // Only the first entry of data is read; when error_code is not "0", data is empty or
            // deviceResult is null, the result is posted unchanged.
            if (supportVasResult.error_code == "0" && !data.isNullOrEmpty()) {
                val support = data[0]
                // 状态为2时视为支持
                deviceResult?.setgDeviceSupportVas(support.status.toInt() == 2)
            }
        }
        vm.bindDeviceEvent.postValue(deviceResult)
    }

    override fun onError(errorCode: String, throwable: Throwable?) {
        vm.bindDeviceEvent.postValue(deviceResult)
    }

    override fun onStart() {

    }

}
