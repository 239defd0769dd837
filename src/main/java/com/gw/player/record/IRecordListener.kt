/*
 * Recording callbacks that report a saved path or an error per view index; onProgress defaults to
 * doing nothing.
 */
package com.gw.player.record

import com.gw.player.entity.ErrorInfo

interface IRecordListener {
    fun onProgress(viewIndex: Int, position: Long, duration: Long, size: Long) {}

    fun onSuccess(viewIndex: Int, path: String)

    fun onError(viewIndex: Int, errorInfo: ErrorInfo)

    fun onCompleted()

}
