package push.strategy

import com.prinodex.lib_gpush.entity.PushChannel

/**
 * Every token received, as a copy.
 */
class ChannelTokenQuery : ChannelTokenFilter {
    override fun filter(tokens: Map<PushChannel, String>): Map<PushChannel, String> = HashMap(tokens)
}
