package push.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Which push channels to register and how long to wait for their tokens (delayMs, for the whole
 * registration and for the first channel alike).
 */
abstract class PushStrategy(val channel: List<PushChannel>, val delayMs: Long) {
    /** One named channel; BRAND_ALL stands for every channel. */
    fun isSingleChannel(): Boolean = channel.size == 1 && channel[0] != PushChannel.BRAND_ALL

    fun pushTimeout(): Long = delayMs

    fun channelTimeout(): Long = delayMs
}
