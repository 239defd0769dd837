/*
 * Receives the playback entrance response and delivers one Boolean into the producer channel.
 * After sending, it closes the channel, which lets the awaitClose in
 * QueryCloudPlaybackWebCoroutine return. Both paths post 1 to loadDialogState.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.google.gson.JsonObject
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import kotlinx.coroutines.channels.ProducerScope

internal class PlaybackEntranceListener(
    private val vm: MonitorFunctionBarVM,
    private val channel: ProducerScope<Boolean>
) : SubscriberListener {
    override fun onStart() {
    }

    override fun onSuccess(jsonObject: JsonObject) {
        vm.loadDialogState.postValue(1)
        val entrance =
            GsonKit.fromJson(jsonObject.toString(), PlaybackEntranceEntity::class.java)
        // A response that fails to parse, or lacks entrance or display, yields false.
        val display = entrance?.entrance?.display ?: false
        channel.trySend(display)
        channel.close()
    }

    override fun onFail(t: Throwable) {
        vm.loadDialogState.postValue(1)
        channel.trySend(false)
        channel.close()
    }

}
