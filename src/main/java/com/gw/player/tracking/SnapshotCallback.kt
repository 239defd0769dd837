/*
 * Receives the result of an asynchronous tracking snapshot request.
 */
package com.gw.player.tracking

/**
 * 异步截图回调
 */
interface SnapshotCallback {
    fun onResult(result: TrackingSnapshotResult)
}
