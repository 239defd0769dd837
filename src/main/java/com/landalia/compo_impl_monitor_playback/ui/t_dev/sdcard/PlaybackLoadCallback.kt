/*
 * Adapts a MessageCallback2<String> into an optional (success, errorCode) lambda; success always
 * reports code 0 and drops the message text.
 */
package com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard

import com.landalia.t_saas.message.MessageCallback2

class PlaybackLoadCallback(
    private val callback: ((success: Boolean, errorCode: Int) -> Unit)?
) : MessageCallback2<String> {
    override fun onError(errorCode: Int) {
        callback?.invoke(false, errorCode)
    }

    override fun onSuccess(message: String) {
        callback?.invoke(true, 0)
    }
}
