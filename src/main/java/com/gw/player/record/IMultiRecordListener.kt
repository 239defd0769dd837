/*
 * Recording callbacks with per-view results bundled as RecordResult; onProgress is optional.
 */
package com.gw.player.record

interface IMultiRecordListener {
    fun onProgress(viewIndex: Int, position: Long, duration: Long, size: Long) {}

    fun onSuccess(result: RecordResult)

    fun onError(result: RecordResult)

    fun onCompleted()

}
