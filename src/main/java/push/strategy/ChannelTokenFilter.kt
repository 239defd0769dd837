package push.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Picks the tokens to hand on from those the push channels have sent.
 */
interface ChannelTokenFilter {
    fun filter(tokens: Map<PushChannel, String>): Map<PushChannel, String>
}
