/*
 * Posts a full-screen alarm notification that opens this activity, and when it opens, hands the
 * alarm data on to the push routing and closes. sendNotification packs the device id, alarm type,
 * time and id into a Bundle. It passes them to the notification manager service with the title, a
 * shared content string and an icon. On launch, onParseParams reads the same four keys back, calls
 * goToDifferentActivityByPush and finishes at once, so the screen exists only to forward the
 * alarm.
 */
package com.landalia.compo_impl_push.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_push.api.INotificationManagerApi
import com.landalia.compo_impl_push.R
import com.landalia.compo_impl_push.databinding.ActivityTransparentBinding
import com.landalia.compo_impl_push.impl.PushApiImpl
import com.landalia.lib_base_architecture.view.ABaseMVVMDBActivity
import com.landalia.res_shared.R as SharedR
import logging.Logger2

class NotificationTransparentActivity : ABaseMVVMDBActivity<ActivityTransparentBinding, TransparentVM>() {


    companion object {

         const val TAG = "NotificationTransparentActivity"

        /**
         * These four keys are shared between the extras written in sendNotification and those read
         * in onParseParams, so the string literals used there must keep these exact values.
         */
        private const val KEY_DEVICE_ID = "key_device_id"
        private const val KEY_ALARM_TYPE = "key_alarm_type"
        private const val KEY_ALARM_TIME = "key_alarm_time"
        private const val KEY_ALARM_ID = "key_alarm_id"

        @JvmStatic
        fun sendNotification(
            title: String,
            deviceId: String,
            alarmType: Int,
            alarmTime: Long,
            alarmId: String?
        ) {
            Logger2.info(
                TAG,
                "sendNotification: title=$title, deviceId=$deviceId, alarmType=$alarmType, alarmTime=$alarmTime, alarmId=$alarmId"
            )
            val extras = Bundle().apply {
                putString("key_device_id", deviceId)
                putInt("key_alarm_type", alarmType)
                putLong("key_alarm_time", alarmTime)
                putString("key_alarm_id", alarmId)
            }

            // getService can return null when no notification manager is registered; the safe call
            // then sends nothing and only the log line remains.
            val notificationManagerApi =
                ServiceLocator.getInstance().getService(INotificationManagerApi::class.java)
            notificationManagerApi?.sendNotificationFullScreen(
                NotificationTransparentActivity::class.java,
                title,
                AppBuildInfo.application.resources.getString(SharedR.string.notification_alarm_content),
                SharedR.drawable.ic_notification,
                extras
            )

        }
    }

    override val layoutId: Int
        get() = R.layout.activity_transparent

    override fun <T : ViewModel> loadViewModel(): Class<T> {
        // The base class asks for a generic view model class, and this activity always answers
        // with TransparentVM through an unchecked cast.
        return TransparentVM::class.java as Class<T>;
    }

    override fun initView() {}

    override fun onParseParams(intent: Intent) {
        super.onParseParams(intent)
        val extras = intent.extras
        // With no extras nothing is forwarded, and this method does not finish the activity.
        if (extras != null) {
            val deviceId = extras.getString(KEY_DEVICE_ID)
            // Bundle.getInt and getLong return 0 for a missing key and getString returns null, so
            // absent values reach the push routing as 0 or null.
            val alarmType = extras.getInt(KEY_ALARM_TYPE)
            val alarmTime = extras.getLong(KEY_ALARM_TIME)
            val alarmId = extras.getString(KEY_ALARM_ID)
            Logger2.info(
                TAG,
                "onParseParams: deviceId=$deviceId, alarmType=$alarmType, alarmTime=$alarmTime, alarmId=$alarmId"
            )
            PushApiImpl().goToDifferentActivityByPush(deviceId, alarmType, alarmTime, alarmId)
            // Finishing straight after forwarding keeps the transparent screen from staying above
            // whatever screen the push routing opens.
            finish();
        }
    }
}
