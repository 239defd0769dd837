/*
 * Logs vivo notification clicks and forwards the registration id the vivo push SDK delivers to the
 * listener held by PushHolder, tagged with the vivo channel.
 */
package com.landalia.lib_gpush.channel.vivo.service

import android.content.Context
import android.text.TextUtils
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import pushholder.PushHolder
import logger.AppLogger

class GwVivoPushReceiver : OpenClientPushMessageReceiver() {

    companion object {
        /** 日志 TAG 标识 */
        private const val TAG = "GwVivoPushReceiver"
    }


    override fun onNotificationMessageClicked(context: Context, message: UPSNotificationMessage) {
        super.onNotificationMessageClicked(context, message)
        AppLogger.info(TAG, "onNotificationMessageClicked: VIVO推送回调参数, message = $message")
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
        // A non-empty id goes to the listener's onError as its second argument; a null or empty id
        // is reported through onReceipt with code -1 and the text PushErrorUtils gives for -1.
        // Nothing happens when no listener is set.
        if (!TextUtils.isEmpty(regId)) {
            PushHolder.instance.listener?.onError(PushChannel.BRAND_VIVO, regId!!)
        } else {
            PushHolder.instance.listener?.onReceipt(PushChannel.BRAND_VIVO, -1L, PushErrorUtils.errorStringOf(-1L))
        }
    }
}
