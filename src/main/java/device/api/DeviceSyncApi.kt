/*
 * Declares page-opening entry points on a component that is also a SolutionProvider. Each call
 * takes the device or options object that selects what to show, and suspends until Result2 reports
 * the outcome.
 */
package device.api

import app.iot.components.Component
import app.iot.components.SolutionProvider
import com.gw.gwiotapi.entities.AlarmOptions
import com.gw.gwiotapi.entities.DeviceOptions
import com.gw.gwiotapi.entities.DeviceOptions2
import com.gw.gwiotapi.entities.EventOptions
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

/**
 * This is also a SolutionProvider. Every call suspends and returns Result2<Unit>. openEventsPage
 * takes EventOptions.
 */
interface DeviceSyncApi: Component, SolutionProvider {
    suspend fun openHome(opts: DeviceOptions2): Result2<Unit>
    suspend fun openDeviceInfoPage(device: IDevice): Result2<Unit>
    suspend fun openEventsPage(opts: EventOptions): Result2<Unit>
    suspend fun openDeviceSettingPage(device: IDevice): Result2<Unit>
    /**
     * Takes DeviceOptions, unlike openHome, which takes DeviceOptions2.
     */
    suspend fun openDevSharePage(opt: DeviceOptions): Result2<Unit>
    /**
     * Playback is chosen through AlarmOptions rather than an IDevice.
     */
    suspend fun openPlayback(opts: AlarmOptions): Result2<Unit>
}
