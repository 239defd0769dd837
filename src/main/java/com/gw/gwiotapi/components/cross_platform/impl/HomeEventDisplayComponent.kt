/*
 * Lets an app-supplied DeviceTriggerApi decide which event-detection controls appear for a device.
 * Both methods take the first registered DeviceTriggerApi and look up the device by id in the
 * current value of GWIotDevManagerComponent.devices. The implementation is asked only when both
 * the API and the device are found. Otherwise the default is to show: true for the schedule
 * switch, and the given supportTypes unchanged for the trigger types.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import app.iot.components.Component
import app.iot.components.ComponentRegistry
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.EventTriggerType
import device.api.DeviceTriggerApi

/**
 * 家庭事件显示组件，用于控制事件的显示行为
 *
 */
object HomeEventDisplayComponent : Component {
    private const val TAG = "GWIoT.HS"
    /**
     * 决定是否在首页显示事件检测计划开关
     *
     * @param deviceId 设备ID
     * @return true 表示显示事件检测计划开关，false 表示不显示
     */
    fun getDisplayEventDetectionSchedule(deviceId: String): Boolean {
        val impl = ComponentRegistry.components
            .filterIsInstance<DeviceTriggerApi>()
            .firstOrNull() ?: return true // 如果无对应组件，默认铺底判断逻辑，显示

        // This reads the device list's current value without waiting, so a list that is still null
        // counts the same as an unknown device.
        val device =
            GWIotDevManagerComponent.devices.value?.firstOrNull { it.deviceId == deviceId }

        device?.let { device ->
            GwLogger.instance.i(TAG, "getDisplayEventDetectionSchedule")
            // The implementation's answer is returned as it stands.
            val displaySwitch:Boolean =  impl.supportsTrigger(device)
            GwLogger.instance.i(TAG,"getDisplayEventDetectionSchedule, app decide $displaySwitch")
            return displaySwitch
        }
        GwLogger.instance.warn(TAG, "getDisplayEventDetectionSchedule: device not found, deviceId: $deviceId")
        return true //device 不存在，铺底，显示开关
    }

    /**
     * 决定是否显示事件触发类型开关
     *
     * @param deviceId 设备ID
     * @param supportTypes 设备要获取的事件触发类型，此方法返回可能修改过的支持的事件触发类型
     * @return 可能修改过的支持的事件触发类型，空数组表示不显示
     */
    fun getDisplayEventTriggerTypes(
        deviceId: String,
        supportTypes: List<EventTriggerType>
    ): List<EventTriggerType> {
        val impl = ComponentRegistry.components
            .filterIsInstance<DeviceTriggerApi>()
            .firstOrNull() ?: return supportTypes // 如果无对应组件，默认铺底判断逻辑，不过滤工具

        val device =
            GWIotDevManagerComponent.devices.value?.firstOrNull { it.deviceId == deviceId }

        device?.let { device ->
            GwLogger.instance.i(TAG, "getDisplayEventTriggerTypesSwitch, supportTypes: $supportTypes")
            // The implementation may add or remove types. An empty result means the trigger-type
            // switches are hidden, even though supportTypes was not empty.
            val displayEventTriggerTypes:List<EventTriggerType> =  impl.filterTriggerTypes(device, supportTypes)
            GwLogger.instance.i(TAG,"getDisplayEventTriggerTypesSwitch, app decide types: $displayEventTriggerTypes")
            return displayEventTriggerTypes
        }
        GwLogger.instance.warn(TAG, "getDisplayEventTriggerTypesSwitch: device not found, deviceId: $deviceId")
        // The caller gets back the same list it passed in, unfiltered.
        return supportTypes //device 不存在，铺底，显示开关
    }
}
