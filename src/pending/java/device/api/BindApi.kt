package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Device
import com.gw.gwiotapi.entities.Result2

/**
 * Bind and unbind take the same tuuid and Device pair, and both return Result2<Unit>.
 */
interface BindApi: Component {
    /**
     * 将设备绑定到用户
     */
    suspend fun bindUserDevice(tuuid: String, device: Device): Result2<Unit>

    /**
     * 解绑用户和设备的绑定关系
     */
    suspend fun unbindUserDevice(tuuid: String, device: Device): Result2<Unit>
}
