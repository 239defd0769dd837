package com.landalia.lib_gpush.channel.honor.services

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.prinodex.lib_gpush.entity.PushChannel
import com.prinodex.lib_gpush.utils.PushErrorUtils
import honorpush.HonorPushManager
import logger.AppLogger

class GwHonorPushService : HonorMessageService() {

    companion object {
        private const val TAG = "GwHonorPushService"
    }

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)
        AppLogger.info(TAG, "onMessageReceived: msg = $msg")
        // A null message, or a message without data, produces no callback. Data goes to
        // miPushCallback, not pushCallback.
        msg?.let {
            val data = it.getData()
            data?.let { msgData ->
                HonorPushManager.getInstance().miPushCallback?.onMessage(
                    PushChannel.BRAND_HONOR,
                    msgData
                )
            }
        }
    }

    override fun onNewToken(pushToken: String?) {
        super.onNewToken(pushToken)
        // A null token is reported as error -1, with its message text from PushErrorUtils.
        pushToken?.let {
            HonorPushManager.getInstance().pushCallback?.onToken(
                PushChannel.BRAND_HONOR,
                it
            );
        } ?: run {
            HonorPushManager.getInstance().pushCallback?.onError(
                PushChannel.BRAND_HONOR,
                -1L,
                PushErrorUtils.getMessage(-1L)
            )
        }
    }
}
