package push.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * No phone maker's channel: only the given one, by default the Google (FCM) channel.
 */
class NoopPushStrategy(delayMs: Long = 40 * 1000L, channel: PushChannel = PushChannel.BRAND_FCM) :
    PushStrategy(listOf(channel), delayMs)
