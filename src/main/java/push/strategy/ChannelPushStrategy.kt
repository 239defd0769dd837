package push.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Registers the phone maker's channels given.
 */
class ChannelPushStrategy(channel: List<PushChannel>, delayMs: Long = 40 * 1000L) : PushStrategy(channel, delayMs)
