/*
 * Declares alarm actions tied to a contactId: showing an alarm dialog for another device, keeping
 * the client, and unbinding the alarm.
 */
package com.landalia.compo_api_push.api

import android.app.Activity
import android.app.Dialog

import com.landalia.compo_api_push.entity.AlarmMessage

import app.callback2.ResultCallback
import app.callback2.StringResultCallback
import app.callback2.TaskListener

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.kits.AlarmManagerImpl")
interface IAlarmManagerApi : LifecycleMountable {


    /**
     * The returned Dialog is nullable, so a caller must check it before holding or dismissing it.
     */
    fun showOtherDeviceAlarmDialog(
        activity: Activity,
        alarmMessage: AlarmMessage,
        callback: TaskListener
    ): Dialog?

    fun keepClient(contactId: String, callback: ResultCallback): Boolean

    /**
     * Takes a StringResultCallback where keepClient takes a ResultCallback, and both also return a
     * Boolean at once.
     */
    fun unbindAlarm(contactId: String, callback: StringResultCallback): Boolean

}
