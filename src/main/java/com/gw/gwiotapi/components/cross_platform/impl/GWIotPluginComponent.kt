/*
 * Routes requests to open device pages (events, device info, sharing, home, settings, playback) to
 * another DeviceSyncApi registered in ComponentRegistry. Every method follows the same path. It
 * logs the request and reads the device's trust solution, then picks a registered component. If
 * none matches it returns a Failure; otherwise it calls the same method on that component on the
 * main dispatcher and passes back its Result2 unchanged. No state is kept between calls: the
 * registry is read afresh on each request, so its order decides which component wins.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import device.api.DeviceSyncApi
import com.gw.gwiotapi.entities.AlarmOptions
import com.gw.gwiotapi.entities.DeviceOptions
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.EventOptions
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.Solution
import com.gw.gwiotapi.ext.getTrustSolution
import app.iot.components.ComponentRegistry
import app.iot.components.SolutionProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logger.AppLogger as GwLogger

object GWIotPluginComponent: DeviceSyncApi {
    /**
     * Always null, so this object claims no solution of its own and routing relies on the device's
     * solution instead.
     */
    override val solution: Solution?
        get() = null

    override suspend fun openEventsPage(opts: EventOptions): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openEventsPage opts: $opts")
        val device = opts.device
        val solution = device.getTrustSolution()
        // First registered component; when the device has a solution, the one serving it
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            // Example: with solution X and a registry of [A, B], where only B is a
            // SolutionProvider whose solution is X, B is chosen. With a null solution, A is chosen
            // even though it serves nothing.
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openEventsPage, not found component")
            // On this path the target component is never called and no dispatcher switch happens.
            return Result2.Failure("not found component")
        }
        // Only the forwarded call runs on the main dispatcher. Logging and lookup stay on the
        // caller's context, and this coroutine suspends until the component returns.
        return withContext(Dispatchers.Main) {
            component.openEventsPage(opts)
        }
    }

    override suspend fun openDeviceInfoPage(device: IDevice): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openDeviceInfoPage device: $device")
        val solution = device.getTrustSolution()
        // Same selection rule as openEventsPage: a device without a trust solution goes to the
        // first registered DeviceSyncApi.
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openDeviceInfoPage, not found component")
            return Result2.Failure("not found component")
        }
        return withContext(Dispatchers.Main) {
            component.openDeviceInfoPage(device)
        }
    }

    override suspend fun openDevSharePage(opt: DeviceOptions): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openDevSharePage opt: $opt")
        // The solution is taken from the device carried inside the options.
        val solution = opt.device.getTrustSolution()
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openDevSharePage, not found component")
            return Result2.Failure("not found component")
        }
        return withContext(Dispatchers.Main) {
            component.openDevSharePage(opt)
        }
    }

    override suspend fun openHome(opts: DeviceOptions2): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openHome  ${opts.device}")
        val solution = opts.device.getTrustSolution()
        // Same lookup as above, so a matching component must also implement SolutionProvider to be
        // picked for a device that has a solution.
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openHome, not found component")
            return Result2.Failure("not found component")
        }
        return withContext(Dispatchers.Main) {
            component.openHome(opts)
        }
    }

    override suspend fun openDeviceSettingPage(device: IDevice): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openDeviceSettingPage device: $device")
        val solution = device.getTrustSolution()
        // Same lookup; a registry with no DeviceSyncApi at all yields the Failure below.
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openDeviceSettingPage, not found component")
            return Result2.Failure("not found component")
        }
        return withContext(Dispatchers.Main) {
            component.openDeviceSettingPage(device)
        }
    }

    override suspend fun openPlayback(opts: AlarmOptions): Result2<Unit> {
        GwLogger.i("GWIoT.Plugin", "openPlayback opts: $opts")
        val solution = opts.device.getTrustSolution()
        // Same lookup; when several components serve the same solution, the earliest in the
        // registry is used.
        val component = ComponentRegistry.components.filterIsInstance<DeviceSyncApi>().firstOrNull {
            solution == null || (it is SolutionProvider && it.solution == solution)
        }
        if (component == null) {
            GwLogger.e("GWIoT.Plugin", "openPlayback, not found component")
            return Result2.Failure("not found component")
        }
        return withContext(Dispatchers.Main) {
            // The component's Result2, whether success or failure, is returned as is.
            component.openPlayback(opts)
        }
    }
}
