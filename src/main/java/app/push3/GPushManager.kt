/*
 * Chooses a push strategy and registers the device with the push server through FcmPushKit,
 * reporting the outcome to the caller's callback. If a supplied strategy has an empty channel, or
 * there is no strategy and DevicePushUtils finds no brand channel, it fails with code 102 before
 * any registration. Otherwise the strategy is set on the client before registerPushServer, so
 * registration runs under it.
 */
package app.push3

import android.content.Context
import app.push5.DevicePushUtils
import app.push6.FcmPushKit
import com.prinodex.lib_gpush.utils.PushErrorUtils
import logging.Logger2
import push.callback.ActionCallback
import push.strategy.NoopPushStrategy
import push.strategy.PushStrategy

object GPushManager{
    private const val TAG = "GPushManager"

    /**
     * Fetched from FcmPushKit.getInstance() on every access, not stored here.
     */
    val client: FcmPushKit get() = FcmPushKit.getInstance()
    fun init(context: Context, strategy: PushStrategy?, listener: ActionCallback) {
        // Logging is switched on at every init call, whatever the outcome.
        Logger2.setEnabled(true)

        if(strategy != null){
            Logger2.info(TAG, "strategy = ${strategy.channel}, ${strategy.delayMs}")
            if(strategy.channel.isEmpty()){ //渠道没有定义，不初始化推送
                Logger2.error(TAG, "channel is undefined")
                listener.onFailure("102", PushErrorUtils.errorStringOf(102L))
                return
            }
            client.setPushStrategy(strategy)
        } else {
            // Maps the client's channel to a brand channel; null means this device has no usable
            // push channel.
            val channel = DevicePushUtils.channelForBrand(client.getChannel())
            Logger2.info(TAG, "default strategy: channel is $channel")
            if(channel == null){
                Logger2.error(TAG, "channel is undefined")
                listener.onFailure("102", PushErrorUtils.errorStringOf(102L))
                return
            }
            client.setPushStrategy(NoopPushStrategy(10000L, channel))
        }


        // Wraps the listener so each result is logged, token included, before being forwarded
        // unchanged.
        client.registerPushServer(context, object : ActionCallback {
            override fun onFailure(errCode: String, errString: String) {
                Logger2.error(TAG, "init onFailure: errCode = $errCode, errString = $errString")
                listener.onFailure(errCode, errString)
            }

            override fun onSuccess(channel: String, token: String) {
                Logger2.info(TAG, "init onSuccess: channel = $channel, token = $token")
                listener.onSuccess(channel, token)
            }
        })

    }

}
