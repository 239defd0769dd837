package services

import app.iot.components.Component
import com.gw.gwiotapi.entities.UserC2CInfo
import com.gw.gwiotapi.entities.HostAccountInfo
import com.gw.gwiotapi.entities.Result2

/**
 * The host app's accounts, registered by the host in ComponentRegistry: GWIotHostAccountComponent
 * looks them up by access id or by account, and GWIotAccountMangerComponent asks it for the signed-in account.
 */
interface HostAccountService : Component {
    suspend fun getHostAccountInfoByAccessId(accessIds: List<String>): Result2<List<HostAccountInfo>>

    suspend fun getHostAccountInfoByAccount(account: String): Result2<HostAccountInfo>
    suspend fun getC2cInfo(): Result2<UserC2CInfo?>
}
