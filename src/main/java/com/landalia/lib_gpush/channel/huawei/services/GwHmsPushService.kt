/*
 * Runs as the Android service that the HMS push runtime calls back. Only a new token is passed on,
 * to the listener held by the GwHmsPushMgr singleton; the other overrides call through to
 * HmsMessageService and log. The listener is read at callback time, so tokens reach the caller
 * only after registerPushServer has set it and not after initPush clears it.
 */
package com.landalia.lib_gpush.channel.huawei.services

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.huawei.hms.push.SendException
import com.landalia.lib_gpush.channel.huawei.GwHmsPushMgr
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import logger.AppLogger

class GwHmsPushService : HmsMessageService()  {

    companion object {

        private const val TAG = "GwHmsPushService"
    }

    /**
     * Each override calls super so HmsMessageService keeps its default handling; the added lines
     * only log.
     */
    override fun doMsgReceived(intent: Intent?) {
        super.doMsgReceived(intent)
        AppLogger.i(TAG, "doMsgReceived")
    }

    override fun handleIntentMessage(intent: Intent?) {
        super.handleIntentMessage(intent)
        AppLogger.i(TAG, "handleIntentMessage")
    }

    override fun onBind(intent: Intent?): IBinder? {
        AppLogger.i(TAG, "onBind")
        return super.onBind(intent);
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        AppLogger.i(TAG, "onDeletedMessages")
    }

    override fun onDestroy() {
        AppLogger.i(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onMessageDelivered(p0: String?, p1: Exception?) {
        super.onMessageDelivered(p0, p1)
        AppLogger.i(TAG, "onMessageDelivered")
    }

    override fun onMessageReceived(p0: RemoteMessage?) {
        super.onMessageReceived(p0)
        AppLogger.i(TAG, "onMessageReceived: message = $p0")
    }

    override fun onMessageSent(p0: String?) {
        super.onMessageSent(p0)
        AppLogger.i(TAG, "onMessageSent")
    }

    override fun onNewToken(p0: String?) {
        super.onNewToken(p0)
        // A non-empty token goes to the listener's onError with the Huawei channel; a null or
        // empty one yields onReceipt with code -1 and its PushErrorUtils text, and without a
        // listener either case is dropped.
        if (p0?.isNotEmpty() == true) {
            GwHmsPushMgr.getInstance().listener?.onError(PushChannel.BRAND_HUAWEI, p0)
        } else {
            GwHmsPushMgr.getInstance().listener
                ?.onReceipt(PushChannel.BRAND_HUAWEI, -1, PushErrorUtils.errorStringOf(-1))
        }
    }

    override fun onSendError(p0: String?, p1: Exception?) {
        super.onSendError(p0, p1)
        val exception = p1 as SendException
        val errorCode = exception.errorCode
        val errorDescription = exception.message
        AppLogger.i(TAG, "onSendError called, message id:$p0, ErrCode:$errorCode, description:$errorDescription")
    }

    override fun onStartCommand(p0: Intent?, p1: Int, p2: Int): Int {
        AppLogger.i(TAG, "onStartCommand")
        return super.onStartCommand(p0, p1, p2)
    }

    override fun onTokenError(e: Exception) {
        super.onTokenError(e)
        AppLogger.e(TAG, "onTokenError: e = ${e.message}")
    }

    /**
     * Both onTokenError overloads only log, so token failures never reach the listener.
     */
    override fun onTokenError(p0: Exception?, p1: Bundle?) {
        super.onTokenError(p0, p1)
        AppLogger.e(TAG, "onTokenError: e = ${p0?.message}")
    }

    /**
     * This Bundle overload only logs; the single-argument onNewToken above is the one that informs
     * the listener.
     */
    override fun onNewToken(p0: String?, p1: Bundle?) {
        super.onNewToken(p0, p1)
        AppLogger.i(TAG, "onNewToken: p0 = $p0, p1 = $p1")
    }

}
