/*
 * Receives the outcome of a showFrame write for one device and ends the suspended changeFrameMode
 * call. On success it stores the new mode in the cached writable settings, then refreshes them and
 * records a stats event. It resumes with true on success and false on failure.
 */
package com.landalia.impl_monitor.ui.fragment.functionbar

import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.t_saas.kits.dev_model.IotDeviceWriteUtils
import app.componentlocator.ServiceLocator
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.stats.StatsTracker

internal class FrameModeResultCallback(
    private val deviceId: String,
    private val cont: CancellableContinuation<Boolean>,
    private val mode: Int,
    private val supportFrame: Boolean
) : IotDeviceWriteUtils.WriteCallback {
    override fun onSuccess() {
        val modelInfoApi =
            ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)
        // When no writable is cached, the cache update and stats are skipped, but the call still
        // resumes with true.
        val writable = modelInfoApi?.getProWritable(deviceId)
        if (writable != null) {
            writable.guardParm?.let {
                it.param?.let { param ->
                    param.showFrame = mode
                }
            }
            val modelInfoApi = ServiceLocator.getInstance().getService(
                IDevModelInfoApi::class.java
            )
            modelInfoApi?.refreshProWritAble(deviceId, writable)
            // The stats value depends on whether the device supported frames before the write: "1"
            // if it did, "2" if not.
            if (supportFrame) {
                StatsTracker.trackFrameButton("1")
            } else {
                StatsTracker.trackFrameButton("2")
            }
        }
        // A continuation may be resumed only once, so the write utility must call exactly one of
        // these methods, once.
        cont.resume(true)
    }

    /**
     * errorCode and msg are dropped; the caller sees only false.
     */
    override fun onFailure(errorCode: Int, msg: String?) {
        cont.resume(false)
    }

}
