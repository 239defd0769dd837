/*
 * Holds one query result with its query and time settings, wake-up and alarm values, a history map
 * keyed by string and an alarm-ignore value, readable as an HTTP result and JSON entity.
 */
package com.landalia.device_setting.tdevice.power_rssi.entity

import com.landalia.lib_json_kit.IJsonEntity
import com.cydara.entity.HttpResult

/**
 * Only the time and alarm values have defaults of zero; history and alarmIgnore must always be
 * supplied.
 */
data class DevicePowerRssi(
    val queryType: Int, val timeType: Int, val timeValue: Int = 0, val wakUpTime: Int = 0,
    val alarmTime: Int = 0, val alarmCount: Int = 0,
    val history: Map<String, Int>,
    val alarmIgnore: Int
) : HttpResult(), IJsonEntity {
    override fun toString(): String = "DeviceStatus(queryType=$queryType, timeType=$timeType, timeValue=$timeValue" +
            ", wakeUpTime=$wakUpTime, alarmTime=$alarmTime, alarmCount=$alarmCount, history=$history)"

}
