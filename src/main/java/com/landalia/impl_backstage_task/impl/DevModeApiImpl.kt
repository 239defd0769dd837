/*
 * Connects device events from IoTVideoMgr to callers' lambdas. AI box download status arrives
 * through one listener installed at construction. That listener forwards each status to every
 * registered callback in the order they were added. Online status and power-on status each use a
 * single slot on IoTVideoMgr, so each set call replaces the previous listener.
 */
package com.landalia.impl_backstage_task.impl

import com.landalia.api_backstage_task.api.IDevModeApi
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import devlistener.AiBoxDownloadListener
import devlistener.DevOnlineStatusListener
import devlistener.PowerOnStatusListener

class DevModeApiImpl : IDevModeApi {


    private val aiBoxDownloadStatusListeners = mutableListOf<(String, Int) -> Unit>()

    init {
        IoTVideoMgr.aiModelListener = object : AiBoxDownloadListener {
            override fun onDownloadStatus(devId: String, status: Int) {
                for (aiBoxDownloadStatusListener in aiBoxDownloadStatusListeners) {
                    aiBoxDownloadStatusListener.invoke(devId, status)
                }
            }
        }
    }

    /**
     * Adapts a lambda to the PowerOnStatusListener interface that the cameraOnListener slot takes.
     */
    private class PowerOnStatusCallback(val listener: (String, Boolean) -> Unit) :    PowerOnStatusListener {
        override fun onPowerOnStatus(devId: String, isPowerOn: Boolean) {
            listener.invoke(devId, isPowerOn)
        }

    }

    /**
     * Duplicates are found by equality, so register and remove with the same lambda instance.
     */
    override fun addAiBoxDownloadCallback(callback: (String, Int) -> Unit) {
        if (callback in aiBoxDownloadStatusListeners) return
        aiBoxDownloadStatusListeners.add(callback)
    }

    override fun onMount() {
        super<IDevModeApi>.onMount()
    }

    override fun onUnmount() {
        super<IDevModeApi>.onUnmount()
    }

    override fun removeAiBoxDownloadCallback(callback: (String, Int) -> Unit) {
        aiBoxDownloadStatusListeners.remove(callback)
    }

    override fun setOnDevOnlineStatusListener(listener: (String, Int) -> Unit) {
        IoTVideoMgr.statusListener = DevOnlineStatusListener { data1, data2 -> listener.invoke(data1!!, data2) }
    }

    override fun setOnPowerOnStatusListener(listener: (String, Boolean) -> Unit) {
        IoTVideoMgr.cameraOnListener = PowerOnStatusCallback(listener)
    }
}
