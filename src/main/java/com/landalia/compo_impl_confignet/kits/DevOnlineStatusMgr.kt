/*
 * Process-wide singleton that forwards every IDevOnlineStatus call to one
 * ConfigNetOnlineStatusProxy, so all callers share one polling task, one callback slot and one
 * token.
 */
package com.landalia.compo_impl_confignet.kits

import com.landalia.iotvideo.netconfig.NetConfigResult
import com.landalia.iotvideo.player.api.IIoTCallback

object DevOnlineStatusMgr : IDevOnlineStatus {

    /**
     * Built with an empty token, so polling refuses to start until updateNetConfigToken supplies
     * one.
     */
    private val delegate: ConfigNetOnlineStatusProxy = ConfigNetOnlineStatusProxy()

    override fun isRunning(): Boolean = delegate.isRunning()

    override fun queryDevOnlineStatus(
        callback: IIoTCallback<NetConfigResult>,
        token: String?,
    ) {
        delegate.queryDevOnlineStatus(callback, token)
    }

    override fun registerDevOnlineCallback(callback: IIoTCallback<NetConfigResult>) {
        delegate.registerDevOnlineCallback(callback)
    }

    override fun startLoopQueryDevOnlineStatus(): Boolean {
        return delegate.startLoopQueryDevOnlineStatus()
    }

    override fun stopQueryTask() {
        delegate.stopQueryTask()
    }

    override fun unregisterDevOnlineCallback() {
       delegate.unregisterDevOnlineCallback()
    }

    override fun updateNetConfigToken(token: String) {
       delegate.updateNetConfigToken(token)
    }

}
