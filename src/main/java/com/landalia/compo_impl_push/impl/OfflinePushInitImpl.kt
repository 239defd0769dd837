/*
 * Sets up offline push through GPushManager and answers queries about the registration. initPush
 * picks a strategy from the build environment and the device brand. It passes that strategy to
 * GPushManager.init with a callback that stores an FCM token when registration succeeds. The other
 * methods read from GPushManager.client: the registration id, an Intent's payload and the tokens
 * for each channel. getRegisterEntity turns those tokens into one PushTokenEntity, preferring the
 * phone's own channel when several exist.
 */
package com.landalia.compo_impl_push.impl

import android.content.Intent
import app.app.AppBuildInfo
import app.device3.DeviceInfo2
import app.componentlocator.ServiceLocator
import app.push2.PushMessageProcessor
import app.push3.GPushManager
import app.push5.DevicePushUtils
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.compo_api_push.api.IPushSPUtilsApi
import com.landalia.compo_api_push.entity.PushTokenEntity
import com.prinodex.lib_gpush.entity.PushChannel
import push.callback.ActionCallback
import logging.Logger2
import push.strategy.ChannelPushStrategy
import push.strategy.ChannelTokenQuery
import push.strategy.NoopPushStrategy
import push.strategy.PushStrategy

class OfflinePushInitImpl : IOfflinePushInitApi {

    companion object {
        private const val TAG = "OfflinePushInitImpl"
        /**
         * Compared against the uppercased device brand, so brand names in any case still match.
         */
        private const val BRAND_WIKO = "WIKO"
    }

    override fun onMount() {
        super.onMount()
    }

    override fun onUnmount() {
        super.onUnmount()
    }

    override fun clearBadgeNumber() {
        GPushManager.client.initContext(AppBuildInfo.application)
    }

    override fun getPushRegisterId(): String {
        return GPushManager.client.getRegistrationId(AppBuildInfo.application)
    }

    /**
     * Returns null when no channel has a token. With exactly one token, that channel is used. With
     * several, getPushChannel chooses the channel, and the first key is the fallback when it
     * returns null. For example, two tokens on a phone with no default channel and a brand other
     * than Honor or WIKO give the first key's token. If the chosen channel has no entry in tokens,
     * the token passed is null.
     */
    override fun getRegisterEntity(): PushTokenEntity? {
        val tokens = GPushManager.client.resolveTokens(ChannelTokenQuery())
        val jPushToken = getPushRegisterId()
        Logger2.info(TAG, "getRegisterEntity: tokens:$tokens, jPushToken:$jPushToken")
        if (tokens.isNotEmpty()) {
            if (tokens.size == 1) {
                val channel = tokens.keys.first()   // 仅有一个channel，取第一个channel
                return PushTokenEntity(
                    tokens[channel],
                    jPushToken,
                    channel.channel,
                    DevicePushUtils.deviceModel()
                )
            } else {
                // 存在多个channel，优先取手机的channel
                var channel: PushChannel? = getPushChannel()
                // 用户手机brand非预置名称，取第一个channel
                if (channel == null) {
                    channel = tokens.keys.first()
                }
                return PushTokenEntity(
                    tokens[channel],
                    jPushToken,
                    channel.channel,
                    DevicePushUtils.deviceModel()
                )
            }
        }
        return null
    }

    override fun initJPushCallback() {
        GPushManager.client.setPushCallback(PushMessageProcessor)
    }

    override fun initPush() {
        val application = AppBuildInfo.application
        GPushManager.init(application, getPushStrategy(), PushRegisterCallback())
    }

    /**
     * Test builds register no vendor channel. A brand containing BRAND_HONOR.channel gets Honor
     * and Huawei, and that check runs first. A brand containing WIKO gets only Huawei. Every other
     * brand gets NoopPushStrategy.
     */
    private fun getPushStrategy(): PushStrategy {
        if (AppBuildInfo.isTestEnv) {
            return NoopPushStrategy()
        }

        val deviceBrand = DeviceInfo2.getDeviceBrand()

        if (deviceBrand.uppercase().contains(PushChannel.BRAND_HONOR.channel)) {
            return ChannelPushStrategy(
                listOf(
                    PushChannel.BRAND_HONOR,
                    PushChannel.BRAND_HUAWEI
                )
            )
        } else if (DeviceInfo2.getDeviceBrand().uppercase().contains(BRAND_WIKO)) {
            return ChannelPushStrategy(
                listOf(
                    PushChannel.BRAND_HUAWEI
                )
            )
        } else {
            return NoopPushStrategy()
        }
    }

    override fun initPushData(intent: Intent): String? {
        return GPushManager.client.getPayloadFromIntent(intent)
    }

    /**
     * Uses the default channel from DevicePushUtils. Only when that is null do Honor or WIKO
     * brands fall back to Huawei, a channel getPushStrategy includes for both. Other brands
     * without a default return null.
     */
    private fun getPushChannel(): PushChannel? {
        var pushChannel: PushChannel? = DevicePushUtils.defaultPushChannel()

        if (pushChannel == null) { //未获取到手机品牌
            if (DeviceInfo2.getDeviceBrand().uppercase().contains(PushChannel.BRAND_HONOR.channel) ||
                DeviceInfo2.getDeviceBrand().uppercase().contains(BRAND_WIKO)
            ) {
                pushChannel = PushChannel.BRAND_HUAWEI
            }
        }
        return pushChannel
    }

    /**
     * Only an FCM token is saved, through the IPushSPUtilsApi that ServiceLocator looks up. If
     * that lookup gives null, nothing is stored. Failures are only logged.
     */
    class PushRegisterCallback : ActionCallback {
        override fun onSuccess(channel: String, token: String) {
            Logger2.info(TAG, "initOfflinePush onSuccess: channel:$channel, token:$token")
            // 保存 google fcm token
            if (PushChannel.BRAND_FCM.channel == channel) {
                val api = ServiceLocator.getInstance().get(IPushSPUtilsApi::class.java)
                api?.saveGoogleToken(token)
            }
        }

        override fun onFailure(errCode: String, errString: String) {
            Logger2.error(TAG, ("initOfflinePush onRegisterFailure errorCode:$errCode, reason:$errString"))
        }
    }


}
