package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

/**
 * isLoggedIn is read synchronously, while updateSession suspends and takes the device id.
 */
interface SessionApi: Component {
    /**
     * 是否登录
     */
    fun isLoggedIn(): Boolean

    /**
     * 刷新Session
     */
    suspend fun updateSession(deviceId: String): Result2<Unit>
}
