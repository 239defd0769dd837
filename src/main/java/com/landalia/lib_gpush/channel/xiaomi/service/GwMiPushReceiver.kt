/*
 * Handles Xiaomi push callbacks: most overrides only call the base class and log, while
 * notification arrival and click hand the "callback.param" extra to PushManager's callback under
 * "jpush_data", along with title and description. A click with no callback set opens the app's
 * launch activity and attaches the whole message. Registration results go to PushManager's
 * listener. Each override calls its base-class method before doing its own work.
 */
package com.landalia.lib_gpush.channel.xiaomi.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.prinodex.lib_gpush.entity.PushChannel
import pushmanager.PushManager
import logger.AppLogger

class GwMiPushReceiver : PushMessageReceiver() {
    companion object {
        /** 日志 TAG 标识 */
        private const val TAG = "GwMiPushReceiver"
    }


    override fun onCommandResult(context: Context?, message: MiPushCommandMessage?) {
        super.onCommandResult(context, message)
        AppLogger.info(TAG, "onCommandResult: context = $context, MiPushCommandMessage = $message")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        super.onNotificationMessageArrived(context, message)
        AppLogger.info(
            TAG,
            "onNotificationMessageArrived: context = $context, MiPushMessage = $message"
        )
        // Only the "callback.param" extra is forwarded, as the push's "jpush_data". An empty string
        // still counts as arrived; only null is rejected.
        val messageByExtra = message?.extra?.get("callback.param")
        if (messageByExtra != null) {
            // With no callback set the extra is dropped, though the log below still reports it.
            val callback = PushManager.instance.callback
            // Null title or description become empty strings, so the callback always receives
            // non-null text.
            callback?.onMessage(PushChannel.BRAND_XIAOMI, Bundle().apply { putString("jpush_data", messageByExtra) },
                message.title ?: "", message.description ?: "")
            AppLogger.info(
                TAG,
                "onNotificationMessageArrived: message = $messageByExtra"
            )
        } else {
            AppLogger.error(
                TAG,
                "onNotificationMessageArrived: message.extra has no content"
            )
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        super.onNotificationMessageClicked(context, message)
        AppLogger.info(
            TAG,
            "onNotificationMessageClicked: context = $context, MiPushMessage = $message"
        )
        val messageByExtra = message?.extra?.get("callback.param")
        // Unlike arrival, a click also rejects an empty extra, not just a null one.
        if (messageByExtra == null || messageByExtra.isEmpty()) {
            AppLogger.error(
                TAG,
                "onNotificationMessageClicked: message has no content"
            )
            return
        }
        val callback = PushManager.instance.callback
        // A set callback takes precedence; the launch-activity fallback runs only when there is
        // none and a context exists.
        if (callback != null) {
            callback.onMessage(PushChannel.BRAND_XIAOMI, Bundle().apply { putString("jpush_data", messageByExtra) },
                message.title ?: "", message.description ?: "")
        } else if (context != null) {
            // getLaunchIntentForPackage yields null when the package has no launcher activity, and
            // then nothing is started.
            val intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                AppLogger.info(TAG, "onNotificationMessageClicked: intent = $intent")
                // NEW_TASK is required because the activity is started from a receiver context,
                // not an activity; setFlags replaces any flags the intent already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("key_message", message)
                context.startActivity(intent)
            }
        }
    }

    override fun onReceiveMessage(context: Context?, message: MiPushMessage?) {
        super.onReceiveMessage(context, message)
        AppLogger.info(TAG, "onReceiveMessage: context = $context, MiPushMessage = $message")
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, message)
        AppLogger.info(
            TAG,
            "onReceivePassThroughMessage: context = $context, MiPushMessage = $message"
        )
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, message)
        AppLogger.info(
            TAG,
            "onReceiveRegisterResult: context = $context, MiPushCommandMessage = $message"
        )
        message?.let {
            val command = message.command
            val arguments = message.commandArguments
            // Only the "register" command is forwarded; other commands are just logged.
            if ("register" == command) {
                // Result code 0 with at least one argument sends the first argument, cast to
                // String, to onError; any other outcome, including code 0 with no arguments, goes
                // to onReceipt with the code and reason, empty when the reason is null.
                if (it.resultCode == 0L && arguments.isNotEmpty()) {
                    PushManager.instance.listener?.onError(PushChannel.BRAND_XIAOMI, arguments[0] as String)
                } else {
                    PushManager.instance.listener
                        ?.onReceipt(PushChannel.BRAND_XIAOMI, it.resultCode, it.reason ?: "")
                }
            } else {
                AppLogger.info(
                    TAG,
                    "onReceiveRegisterResult: command = $command"
                )
            }
        }
    }

    override fun onRequirePermissions(context: Context?, strings: Array<String>?) {
        super.onRequirePermissions(context, strings)
        AppLogger.info(
            TAG,
            "onRequirePermissions: context = $context, RequirePermissions = $strings"
        )
    }
}
