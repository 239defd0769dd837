/*
 * Declares user actions: sending an album-share deep link, logging in with a user that may be
 * null, and applying a platform configuration.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.AlbumShareOptions
import com.gw.gwiotapi.entities.PlatformConfig
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.User

/**
 * updatePlatformConfig does not suspend, yet it still returns Result2<Unit> like the two
 * suspending calls.
 */
interface UserApi2: Component {
    /**
     * 发送深度链接
     */
    suspend fun sendDeepLink(build: AlbumShareOptions): Result2<Unit>

    /**
     * 账号登录
     */
    suspend fun loginUser(provider: User?): Result2<Unit>

    /**
     * 更新平台配置
     */
    fun updatePlatformConfig(config: PlatformConfig): Result2<Unit>
}
