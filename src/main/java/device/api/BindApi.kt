package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

/**
 * Bind takes a tuuid and a Device; unbind a tuuid and an optional device.
 */
interface BindApi: Component {
    /**
     * 将设备绑定到用户
     */
    suspend fun bindUserDevice(tuuid: String, device: Device): Result2<Unit>

    suspend fun unbindDeviceFrom(tuuid: String, device: IDevice?): Result2<Unit?>
}
