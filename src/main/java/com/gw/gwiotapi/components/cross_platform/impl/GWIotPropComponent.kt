/*
 * Sends property and cloud-playback-permission queries for a device to a registered ShareApi
 * component chosen by the device's solution. Each query runs through its own TaskMerger, keyed by
 * the device id. A successful props result with data is also posted to propEvents as a
 * PropsUpdated event. Both methods use the same component-matching rule and return the component's
 * Result2 unchanged.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.Observer
import device.api.ShareApi
import app.iot.components.ComponentRegistry
import app.iot.components.SolutionProvider
import logger.AppLogger as GwLogger
import com.gw.gwiotapi.entities.DeviceStatusEvent
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.IoTProps
import com.gw.gwiotapi.entities.Result2 as Result
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.ext.observeOnPlatform
import com.gw.gwiotapi.livedata.MutableLiveEvent
import com.gw.gwiotapi.utils.TaskMerger

internal object GWIotPropComponent : ShareApi {
    /**
     * Receives a PropsUpdated event after each successful getIotProps call that returns data; the
     * init block attaches an observer that logs every event.
     */
    val propEvents = MutableLiveEvent<DeviceStatusEvent>()

    init {
        propEvents.observeOnPlatform(Observer { value ->
            GwLogger.instance.info("GWIoT.Prop", "onChanged: $value")
        })
    }

    /**
     * Returns null, so a device with a non-null solution never matches this object in the
     * component search below.
     */
    override val solution: Solution?
        get() = null

    private val iotPropsMerger =
        TaskMerger<IoTProps>("getIoTProps")

    override suspend fun getIotProps(device: IDevice): Result<IoTProps> {
        GwLogger.instance.info("GWIoT.Prop", "getIoTProps device: ${device.deviceId}")
        return iotPropsMerger.execute(device.deviceId) {
            val solution = device.solution
            // With no device solution, the first registered ShareApi wins; with solution S, the
            // first ShareApi that is a SolutionProvider reporting S wins, and all others are
            // skipped.
            val component = ComponentRegistry.components.filterIsInstance<ShareApi>().firstOrNull { c ->
                solution == null || (c is SolutionProvider && c.solution == solution)
            }
            if (component == null) {
                GwLogger.instance.error("GWIoT.Prop", "getIoTProps, not found component")
                Result.Failure("not found component")
            } else {
                val r = component.getIotProps(device)
                // Failures and successes with null data are returned as they are, with no event
                // posted.
                if (r is Result.Success && r.data != null) {
                    propEvents.postValue(DeviceStatusEvent.PropsUpdated(device.deviceId, r.data!!))
                }
                r
            }
        }
    }

    /**
     * A separate merger from iotPropsMerger, so props and permission calls for the same device id
     * do not share a task.
     */
    private val playbackPermissionMerger = TaskMerger<Boolean>("getCloudPlaybackPermission")
    override suspend fun getCloudPlaybackPermission(device: IDevice): Result<Boolean> {
        GwLogger.instance.info("GWIoT.Prop", "getCloudPlaybackPermission device: ${device.deviceId}")
        return playbackPermissionMerger.execute(device.deviceId) {
            val solution = device.solution
            // Uses the same matching rule as getIotProps; no event is posted for this result.
            val component = ComponentRegistry.components.filterIsInstance<ShareApi>().firstOrNull { c ->
                solution == null || (c is SolutionProvider && c.solution == solution)
            }
            if (component == null) {
                GwLogger.instance.error("GWIoT.Prop", "getCloudPlaybackPermission, not found component")
                Result.Failure("not found component")
            } else {
                component.getCloudPlaybackPermission(device)
            }
        }
    }
}
