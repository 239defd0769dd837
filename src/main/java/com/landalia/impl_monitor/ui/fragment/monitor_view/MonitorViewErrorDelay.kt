/*
 * Waits three seconds, then makes one non-suspending attempt to send true to the channel.
 */
package com.landalia.impl_monitor.ui.fragment.monitor_view

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

suspend fun sendRestartSignal(channel: Channel<Boolean>) {
    delay(3000L)
    channel.trySend(true)
}
