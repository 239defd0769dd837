/*
 * Receives Honor push callbacks and passes them to HonorPushManager. A data message is parsed as a
 * JSON object, and each of its top-level fields becomes a string extra for the callback's
 * onMessage. A non-null token is handed to the listener's onError. A null token goes to onReceipt
 * with -1 and the text PushErrorUtils gives for -1.
 */
package com.landalia.lib_gpush.channel.honor.services

import android.os.Bundle
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import honorpush.HonorPushManager
import logging.Logger2 as AppLogger
import org.json.JSONException
import org.json.JSONObject

class GwHonorPushService : HonorMessageService() {

    companion object {
        private const val TAG = "GwHonorPushService"
    }

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)
        AppLogger.info(TAG, "onMessageReceived: msg = $msg")
        // A null message, or a message without data, produces no callback. The data's fields go
        // to the push callback as the extras of the message.
        msg?.let {
            val data = it.getData()
            data?.let { msgData ->
                val json = try {
                    JSONObject(msgData)
                } catch (e: JSONException) {
                    AppLogger.info(TAG, "onMessageReceived: data is not a JSON object, $e")
                    // This return leaves onMessageReceived itself through the inline lets, so bad
                    // data produces no callback.
                    return
                }
                val extras = Bundle()
                // optString gives each value's string form, so {"id":5} becomes the extra "id" =
                // "5".
                json.keys().forEach { key -> extras.putString(key, json.optString(key)) }
                // The last two arguments are always empty strings here.
                HonorPushManager.getInstance().callback?.onMessage(
                    PushChannel.BRAND_HONOR,
                    extras,
                    "",
                    ""
                )
            }
        }
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        // Any non-null token, even an empty one, goes to onError, and only null takes the
        // onReceipt path.
        pushToken?.let {
            HonorPushManager.getInstance().listener?.onError(
                PushChannel.BRAND_HONOR,
                it
            );
        } ?: run {
            HonorPushManager.getInstance().listener?.onReceipt(
                PushChannel.BRAND_HONOR,
                -1L,
                PushErrorUtils.errorStringOf(-1L)
            )
        }
    }
}
