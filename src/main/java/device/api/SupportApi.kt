package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.Result2

/**
 * 技术支持
 */
interface SupportApi: Component {
    /**
     * 启动客服
     */
    suspend fun checkSupport(device: IDevice?): Result2<Boolean>
}
