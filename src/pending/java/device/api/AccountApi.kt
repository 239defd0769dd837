package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SealedBase

/**
 * All account calls suspend and return Result2<Unit>. Only success or failure is reported, and no
 * codes or tokens come back.
 */
interface AccountApi: Component {
    /**
     * 验证码校验
     */
    suspend fun verifyCode(code: String): Result2<Unit>

    /**
     * 发送验证码
     */
    suspend fun sendCode(phone: String): Result2<Unit>

    /**
     * 更新密码
     */
    suspend fun updatePassword(v: SealedBase.Variant): Result2<Unit>

    /**
     * 刷新Token
     */
    suspend fun refreshToken(): Result2<Unit>

    /**
     * 重置密码
     */
    suspend fun resetPassword(password: String): Result2<Unit>
}
