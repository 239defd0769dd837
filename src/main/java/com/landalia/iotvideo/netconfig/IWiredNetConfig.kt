/*
 * Lists LAN devices, either as a nullable Flow or through a callback, and can cancel the listing.
 * Both forms default to an 8000 ms timeout.
 */
package com.landalia.iotvideo.netconfig

import com.landalia.iotvideo.player.api.IIoTCallback
import kotlinx.coroutines.flow.Flow

interface IWiredNetConfig {
    fun queryDevList(timeoutMs: Long = QUERY_TIME_OUT_MS): Flow<Array<DeviceInfo>>?
    fun queryDevList(
           callback: IIoTCallback<Array<DeviceInfo>>,
            timeoutMs: Long = QUERY_TIME_OUT_MS,
    )
    fun cancelQueryDevList()

    companion object {
        const val QUERY_TIME_OUT_MS = 8000L
    }
}
