/*
 * Turns the result of a device write into a setPlanEvent value. On failure it posts the error
 * code; on success it first stores the plan in the DeviceInfoUtils cache, then posts the success
 * value.
 */
package com.landalia.device_setting.tdevice.lightPlan.addplan

import app.numparse.NumberParser
import app.devicecache.DeviceInfoUtils
import com.landalia.t_saas.bean.ProWritable
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

/**
 * 设置回调
 */
class PlanSetCallback(
    val deviceId: String, val planType: Int, val plan: ProWritable.WhiteLightPlan.LightPlan.Plan,
    private val model: AddLightPlanViewModel
) : IotDeviceWriteUtils.WriteCallback {
    override fun onFailure(errCode: Int, error: String?) {
        // postValue can be called from any thread.
        model.setPlanEvent.postValue(errCode)
    }

    override fun onSuccess() {
        // 存入到本地缓存
        DeviceInfoUtils.getInstance().updateLightPlan(deviceId, planType, plan)
        model.setPlanEvent.postValue(NumberParser.parseInt("0"))
    }
}
