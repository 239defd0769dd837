/*
 * Returns BRAND_FCM whatever channel is passed in.
 */
package app.push

import com.prinodex.lib_gpush.entity.PushChannel

object PushChannelResolver {
    fun resolveChannel(channel: PushChannel): PushChannel {
        return PushChannel.BRAND_FCM
    }
}
