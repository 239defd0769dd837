package services

import app.iot.components.Component
import com.gw.gwiotapi.entities.HostAccountInfo
import com.gw.gwiotapi.entities.Result2

/**
 * The host app's accounts, registered by the host in ComponentRegistry: GWIotHostAccountComponent
 * looks them up by access id or by account.
 */
interface HostAccountService : Component {
    suspend fun getHostAccountInfoByAccessId(accessIds: List<String>): Result2<List<HostAccountInfo>>

    suspend fun getHostAccountInfoByAccount(account: String): Result2<HostAccountInfo>
}
