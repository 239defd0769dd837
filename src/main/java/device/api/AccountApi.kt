package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SealedBase

/**
 * Device sharing as the host app handles it (GWIotDevShareComponent forwards to the first one registered).
 */
interface AccountApi : Component {
    suspend fun updateProfile(qrCode: SealedBase.Variant?): Result2<Unit>
    suspend fun verifyCode(inviteUrl: String): Result2<Unit>
    suspend fun resetPassword(inviteUrl: String): Result2<Unit>
    suspend fun sendCode(inviteUrl: String): Result2<Unit>
    suspend fun refreshToken(): Result2<Unit>
}
