/*
 * Runs a native device-list lookup on the IO dispatcher under a timeout and returns the result
 * either as a Flow or through a callback on the main thread. Both overloads share curSearchJob, so
 * a request made while a lookup is active is refused: the Flow overload returns null and the
 * callback gets error code -1.
 */
package com.landalia.iotvideo.netconfig

import com.gw.player.entity.ErrorInfo
import com.landalia.iotvideo.player.api.IIoTCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger2

class WiredNetConfig : IWiredNetConfig {
    private companion object {
        private const val TAG = "WiredNetConfig"
    }

    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Finished jobs stay here but are inactive, so they don't block new lookups.
     */
    private var curSearchJob: Job? = null
    override fun queryDevList(timeout: Long): Flow<Array<DeviceInfo>>? {
        if ((curSearchJob != null && curSearchJob?.isActive == true)) {
            Logger2.info(TAG, "finding device and ignore this time")
            return null
        }
        // The busy check runs at call time, but curSearchJob is set only when this Flow is
        // collected.
        return flow {
            var devList: Array<DeviceInfo> = arrayOf()
            val job = coroutineScope.launch(Dispatchers.IO) {
                // A timeout or a null native result both give an empty array.
                devList = withTimeoutOrNull(timeout) { nativeGetDeviceList() ?: arrayOf() } ?: arrayOf()
            }
            curSearchJob = job
            job.join()
            // Results are emitted in the collector's context
            if (!job.isCancelled) {
                emit(devList)
            }
        }
    }

    override fun queryDevList(cb: IIoTCallback<Array<DeviceInfo>>, timeout: Long) {
        if ((curSearchJob != null && curSearchJob?.isActive == true)) {
            Logger2.debug(TAG, "finding device and ignore this time")
            val info = ErrorInfo()
            info.errorCode = -1
            cb.onError(info)
            return
        }
        curSearchJob = coroutineScope.launch(Dispatchers.IO) {
            val devList = withTimeoutOrNull(timeout) { nativeGetDeviceList() ?: arrayOf() } ?: arrayOf()
            withContext(Dispatchers.Main) {
                cb.onSuccess(devList)
            }
        }
    }

    override fun cancelQueryDevList() {
        curSearchJob?.cancel()
        curSearchJob = null
    }

    private external fun nativeGetDeviceList(): Array<DeviceInfo>?
}
