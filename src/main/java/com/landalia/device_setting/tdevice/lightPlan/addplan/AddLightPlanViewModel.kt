/*
 * Writes one white-light plan to a device and reports the outcome. setPlan builds the JSON body,
 * picks the property path for the slot, and passes a PlanSetCallback to IotDeviceWriteUtils. The
 * callback posts the result to setPlanEvent, which the fragment observes.
 */
package com.landalia.device_setting.tdevice.lightPlan.addplan

import app.numparse.NumberParser
import androidx.lifecycle.MutableLiveData
import app.devicecache.DeviceInfoUtils
import com.landalia.lib_base_architecture.trash.mvvm.viewmodel.BaseViewModel
import com.landalia.lib_json_kit.GsonUtils
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils

class AddLightPlanViewModel : BaseViewModel() {
    /**
     * Carries either an error code from onFailure or the success value from onSuccess.
     */
    val setPlanEvent = MutableLiveData<Int>()
    /**
     * Maps slots 1 to 6 to their writable property paths; any other index gives null, which is
     * passed on as is.
     */
    private fun getPlanPath(index: Int): String? {
        return when (index) {
            1 -> {
                "ProWritable.whiteLightPlan.setVal.plan1"
            }
            2 -> {
                "ProWritable.whiteLightPlan.setVal.plan2"
            }
            3 -> {
                "ProWritable.whiteLightPlan.setVal.plan3"
            }
            4 -> {
                "ProWritable.whiteLightPlan.setVal.plan4"
            }
            5 -> {
                "ProWritable.whiteLightPlan.setVal.plan5"
            }
            6 -> {
                "ProWritable.whiteLightPlan.setVal.plan6"
            }
            else -> null
        }
    }

    /**
     * 设置灯光计划
     * @param[deviceId] 设备id
     * @param[plan] 是第几组灯光计划
     * @param[hour] 小时
     * @param[minute] 分钟
     * @param[open] 是否开灯
     */
    fun setPlan(deviceId: String, plan: Int, hour: Int, minute: Int, open: Boolean, isAP: Boolean) {
        // When the cache has no plan for this slot, nothing is written and no event is posted.
        val lightPlan = DeviceInfoUtils.getInstance().getLightPlanByIndex(deviceId, plan)
        if (lightPlan != null) {
            // In AP mode, the whole whiteLightPlan from the cached writable is serialized with
            // planEn set and this slot updated by setLightPlanTime. Otherwise, only the single
            // plan object is serialized, after its fields are set here.
            val data: String = if (isAP) {
                val whiteLightPlan = DeviceInfoUtils.getInstance().getWritable(deviceId).whiteLightPlan
                // The !! throws if the writable has no whiteLightPlan.
                whiteLightPlan!!.lightPlan.planEn = NumberParser.parseInt("1")
                GsonUtils.toJson(
                    DeviceInfoUtils.getInstance().setLightPlanTime(
                        whiteLightPlan, plan, hour, minute, open
                    )
                )
            } else {
                lightPlan.enable = NumberParser.parseInt("1")
                lightPlan.openLight = (if (open) NumberParser.parseInt("1") else NumberParser.parseInt("0"))
                lightPlan.planTime.hour = hour
                lightPlan.planTime.minute = minute
                GsonUtils.toJson(lightPlan)
            }
            // The callback receives the device, the slot and the lightPlan object so it can store
            // that object in the cache on success.
            IotDeviceWriteUtils.getInstance().writeRawProperty(
                deviceId, getPlanPath(plan), data,
                PlanSetCallback(deviceId, plan, lightPlan, this)
            )
        }
    }
}
