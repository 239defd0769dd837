package deviceservice

import androidx.compose.runtime.Composable
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter

/**
 * The device settings screens (one NavHost started at [page]) and the default scheduled push.
 * onBack gets the device's message no-disturb value when the screens close.
 */
interface DeviceService {
    @Composable
    fun show(page: DeviceRouter, onBack: (Int?) -> Unit)

    suspend fun writeDefaultScheduledPush(deviceId: String)
}
