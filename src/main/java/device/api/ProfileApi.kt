/*
 * Declares a suspending user-info fetch whose successful Result2 carries a
 * HumanVerificationTicket.
 */
package device.api

import app.iot.components.Component
import com.gw.gwiotapi.entities.HumanVerificationTicket
import com.gw.gwiotapi.entities.Result2

interface ProfileApi: Component {
    /**
     * 获取个人信息
     */
    suspend fun getUserInfo(): Result2<HumanVerificationTicket>
}
