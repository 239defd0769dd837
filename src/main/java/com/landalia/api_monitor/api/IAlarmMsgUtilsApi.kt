/*
 * Turns one AlarmMessage for a given contact id into a String, through a single method with no
 * other output.
 */
package com.landalia.api_monitor.api

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable
import com.landalia.compo_api_push.entity.AlarmMessage

@ApiImpl(apiImplPath = "com.landalia.impl_monitor.api_impl.AlarmMsgUtilsApiImpl")
interface IAlarmMsgUtilsApi : LifecycleMountable {
    fun alarmMsgToString(contactId: String, alarmMessage: AlarmMessage): String
}
