/*
 * Wraps the callback-based saveImageToPath in a suspend call. The callback pushes its single
 * result into a one-slot channel, and the caller suspends on receive until that result arrives.
 */
package com.landalia.widget_common.ktx

import com.gw.player.entity.GwRectData
import com.gw.player.tracking.ITrackingObjectData
import com.gw.player.tracking.SnapshotCallback
import com.gw.player.tracking.SnapshotRequest
import com.gw.player.tracking.TrackingSnapshotResult
import java.io.File
import kotlinx.coroutines.channels.Channel
import logging.Logger2

suspend fun ITrackingObjectData.captureSnapshot(file: File): TrackingSnapshotResult {
    // Capacity 1 lets trySend succeed even when the callback fires before receive is reached.
    val channel = Channel<TrackingSnapshotResult>(1)

    // 定义保存截图的 Rect
    val snapshotRect = GwRectData<Float>(0f, 0f, 0f, 0f)

    val snapshotRequest = SnapshotRequest(1f, snapshotRect, file.absolutePath)

    val snapshotCallback = object : SnapshotCallback {
        override fun onResult(result: TrackingSnapshotResult) {
            Logger2.info("_ISnapshotCreator", "queryBirdImageWithLock onResult($result)")
            channel.trySend(result)
        }
    }
    this.saveImageToPath(snapshotRequest, snapshotCallback)
    // If the callback never fires, this call never returns.
    return channel.receive()
}
