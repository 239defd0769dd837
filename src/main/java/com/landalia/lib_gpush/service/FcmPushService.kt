/*
 * Receives Firebase Cloud Messaging events and hands them to FcmPushManager. For each incoming
 * message, the data payload is copied into a Bundle and then passed, with the notification title
 * and body, to the manager's callback under the FCM channel. Token refreshes go to the manager's
 * listener. When the callback or listener is null, the event is logged at most and goes nowhere.
 */
package com.landalia.lib_gpush.service

import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import push.fcm.FcmPushManager
import logging.Logger2

class FcmPushService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Logger2.info(TAG, "onMessageReceived: = ${remoteMessage.data}")

        Logger2.debug(TAG, "From: ${remoteMessage.from}")

        // The Bundle stays empty when the message has no data payload, but it is still delivered.
        var bundle = Bundle()
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger2.debug(TAG, "Message data payload: " + remoteMessage.data)

            for ((key, value) in remoteMessage.data.iterator()) {
                // Every data entry is stored as a String extra under its own key, so a later
                // duplicate key cannot occur because map keys are unique.
                bundle.putString(key, value)
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Logger2.debug(TAG, "Message Notification Body: ${it.body}")
        }
        remoteMessage.data

        // A data-only message has no notification, so the title and body reach the callback as
        // empty strings.
        FcmPushManager.getInstance().callback?.onMessage(
            PushChannel.BRAND_FCM,
            bundle,
            remoteMessage.notification?.title ?: "",
            remoteMessage.notification?.body ?: ""
        )
    }


    /**
     * The refreshed token is passed to the listener's onError together with the FCM channel. The
     * onReceipt call with code -1 runs only when that expression yields null.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FcmPushManager.getInstance().listener?.onError(PushChannel.BRAND_FCM, token)
            ?: FcmPushManager.getInstance().listener?.onReceipt(
                PushChannel.BRAND_FCM,
                -1,
                PushErrorUtils.errorStringOf(-1)
            )
    }

    companion object {
        private val TAG = "FcmPushService"
    }
}
