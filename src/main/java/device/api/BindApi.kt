package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

/**
 * A web page the host app opens for the platform (GWIotCloudServiceComponent's membership centre).
 */
interface BindApi : Component {
    suspend fun unbindDeviceFrom(url: String, device: IDevice?): Result2<Unit?>
}
