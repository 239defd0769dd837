/*
 * Declares an account component in which all five calls suspend and return Result2<Unit>, so
 * success carries no payload; updateProfile also accepts a null variant.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.SealedBase

interface AccountApi: Component {
    suspend fun verifyCode(code: String): Result2<Unit>
    suspend fun sendCode(phone: String): Result2<Unit>
    suspend fun updateProfile(v: SealedBase.Variant?): Result2<Unit>
    suspend fun refreshToken(): Result2<Unit>
    suspend fun resetPassword(password: String): Result2<Unit>
}
