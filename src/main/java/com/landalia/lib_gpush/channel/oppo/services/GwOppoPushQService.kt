/*
 * Receives OPPO push data messages through the SDK's DataMessageCallbackService, lets the base
 * class process each one first, then logs the message for the push channel.
 */
package com.landalia.lib_gpush.channel.oppo.services

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import logging.Logger2 as AppLogger

class GwOppoPushQService : DataMessageCallbackService() {

    companion object {
        /** 日志 TAG 标识 */
        private const val TAG = "GwOppoPushQService"
    }

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        AppLogger.info(TAG, "processMessage: message = $message")
    }
}
