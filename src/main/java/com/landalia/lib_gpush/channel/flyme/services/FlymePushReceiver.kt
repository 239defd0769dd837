/*
 * Handles Meizu push SDK callbacks, logs each one and reports registration results to the listener
 * held by FlymePushManager. Notification clicks are first sent to the analytics push tracking
 * helper and then passed to the SDK base class. A registration code of "200" hands the push id to
 * the listener's onError. Any other code goes to onReceipt with -1 and a "code: message" text.
 * Switch, alias, tag and unregister callbacks are only logged.
 */
package com.landalia.lib_gpush.channel.flyme.services

import android.content.Context
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.prinodex.lib_gpush.entity.PushChannel
import flymepush.FlymePushManager
import logger.AppLogger

class FlymePushReceiver : MzPushMessageReceiver() {

    companion object {
        private const val TAG = "FlymePushReceiver"
    }

    override fun onNotificationArrived(context: Context?, pushMessage: MzPushMessage?) {
        // The base class runs before the log line.
        super.onNotificationArrived(context, pushMessage)
        AppLogger.info(TAG, "onNotificationArrived: pushMessage = $pushMessage")
    }

    override fun onNotificationClicked(context: Context?, pushMessage: MzPushMessage?) {
        // Tracking needs both values non-null, while the base call and the log run in every case.
        if (context != null && pushMessage != null) {
            // Sends the self-defined content string, title and content, with null as the last
            // argument.
            PushAutoTrackHelper.trackMeizuAppOpenNotification(
                pushMessage.selfDefineContentString, pushMessage.title, pushMessage.content, null
            )
        }
        super.onNotificationClicked(context, pushMessage)
        AppLogger.info(TAG, "onNotificationClicked: pushMessage = $pushMessage")
    }

    override fun onPushStatus(context: Context?, switchStatus: PushSwitchStatus?) {
        AppLogger.info(TAG, "onPushStatus: switchStatus = $switchStatus")
    }

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        AppLogger.info(TAG, "onRegisterStatus: registerStatus = $registerStatus")
        // A null status is logged but reaches no listener.
        registerStatus?.let {
            // The code is compared as a string, so the listener hears of success only when it is
            // exactly "200".
            if (it.code == "200") {
                val pushId = it.pushId
                // If no listener is set, the push id is dropped without any other notice.
                FlymePushManager.getInstance().listener?.onError(
                    PushChannel.BRAND_MEIZU,
                    pushId
                )
            }else{
                // For a code "500" with message "x", this sends -1 and the text "500: x".
                FlymePushManager.getInstance().listener?.onReceipt(
                    PushChannel.BRAND_MEIZU,
                    -1,
                    "${it.code}: ${it.message}"
                )
            }
        }
    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {
        AppLogger.info(TAG, "onSubAliasStatus: subAliasStatus = $subAliasStatus")
    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {
        AppLogger.info(TAG, "onSubTagsStatus: subTagsStatus = $subTagsStatus")
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {
        AppLogger.info(TAG, "onUnRegisterStatus: unRegisterStatus = $unRegisterStatus")
    }
}
