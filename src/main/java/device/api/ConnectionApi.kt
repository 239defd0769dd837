/*
 * Declares a connection component: connect suspends on a MAC string, while isConnected is read
 * without suspending.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

interface ConnectionApi: Component {
    /**
     * 连接
     */
    suspend fun connect(deviceMac: String): Result2<Unit>

    /**
     * 是否已连接
     */
    val isConnected: Boolean
}
