package com.landalia.impl_cloud_quatemex.event

import com.google.gson.JsonObject
import com.landalia.api_dev_list.entity.PlaybackEntranceEntity
import com.landalia.lib_json_kit.GsonKit
import com.fenrevo.iotvideo.utils.rxjava.SubscriberListener
import kotlinx.coroutines.channels.ProducerScope

/**
 * Answers the channel with one Boolean and then closes it, on both success and failure.
 */
class PlaybackEntranceListener(
    private val vm: GuardEventVM,
    private val channel: ProducerScope<Boolean>
) : SubscriberListener {
    override fun onStart() {
    }

    override fun onSuccess(`object`: JsonObject) {
        // The loading state goes to 1 on both paths.
        vm.loadDialogState.postValue(1)
        val result =
            GsonKit.fromJson(`object`.toString(), PlaybackEntranceEntity::class.java)
        val playbackEntranceEntity = result?.entrance
        // A missing entity, entrance or display flag counts as false.
        channel.trySend(playbackEntranceEntity?.display ?: false)
        // The value is sent before the close so it is queued before the channel ends.
        channel.close()
    }

    override fun onFail(error: Throwable) {
        vm.loadDialogState.postValue(1)
        channel.trySend(false)
        channel.close()
    }
}
