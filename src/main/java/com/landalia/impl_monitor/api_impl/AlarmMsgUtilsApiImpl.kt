/*
 * Implements IAlarmMsgUtilsApi by passing the user id and alarm message to
 * AlarmDescriptionUtils.getAlarmDescription and returning its text; both mount hooks only call the
 * inherited versions.
 */
package com.landalia.impl_monitor.api_impl

import com.landalia.api_monitor.api.IAlarmMsgUtilsApi
import com.landalia.compo_api_push.entity.AlarmMessage
import com.landalia.impl_monitor.utils.AlarmDescriptionUtils

class AlarmMsgUtilsApiImpl : IAlarmMsgUtilsApi {
    override fun alarmMsgToString(userId: String, message: AlarmMessage): String {
        return AlarmDescriptionUtils.getAlarmDescription(userId, message)
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }
}
