/*
 * Declares push handling: module setup, notification permission checks, parsing push messages from
 * launch intents or other payloads, and showing push dialogs. Work-mode listeners are notified
 * with the new device id.
 */
package com.landalia.compo_api_push.api

import android.content.Intent
import com.landalia.compo_api_push.entity.SaasMsgPushEntity

import apiannotation.ApiImpl
import app.componentlocator.LifecycleMountable

@ApiImpl(apiImplPath = "com.landalia.compo_impl_push.impl.PushApiImpl")
interface IPushApi : LifecycleMountable {

    fun initModuleInApp()

    fun notifyMsg(content: String)

    /**
     * alarmTag and alarmId are adjacent Long parameters, so passing them in the wrong order still
     * compiles.
     */
    fun showPushMsgDialog(
        isNewInterface: Boolean, contactId: String,
        alarmTag: Long, alarmId: Long, msg: String
    )

    fun isNotificationEnabled(): Boolean

    fun openNotification()

    /**
     * Remove the same instance that was added.
     */
    fun removeWorkModeChangedListener(listener: WorkModeChangedListener)

    fun addWorkModeChangedListener(listener: WorkModeChangedListener)

    /**
     * Each parse and handle method returns a Boolean result that the caller must check. The two
     * handle methods accept nullable payloads.
     */
    fun parseStartIntentJPushMsg(intent: Intent): Boolean

    fun parseSysOfflinePushMsg(intent: Intent): Boolean

    fun getSaasMsgPush(): SaasMsgPushEntity?

    fun handleVPushMsg(pushType: String, pushData: String?, content: String?): Boolean

    fun handleGPushMsg(onlinePushMsgStr: String?): Boolean

    interface WorkModeChangedListener {

        fun onWorkModeChanged(newDeviceId:String)
    }

}
