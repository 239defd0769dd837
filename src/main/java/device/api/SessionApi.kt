package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2

/**
 * isLogin is read synchronously, while refreshSession suspends and takes the token explicitly.
 */
interface SessionApi: Component {
    /**
     * 是否登录
     */
    val isLogin: Boolean

    /**
     * 刷新Session
     */
    suspend fun refreshSession(token: String): Result2<Unit>
}
