/*
 * Declares the account state that other modules read and change: token, login type, user ids,
 * region, active account and feature switchers. Most members are read-only properties, and
 * fgVssEntrySwitcher is the only var. Other changes go through setActiveAccount, refreshToken,
 * updateRegRegion, updateGlobalSwitcher, clearAccount, logout and the pin-code methods.
 */
package com.landalia.compo_api_account.api.sp

import apiannotation.ApiImpl
import app.account.Account
import app.componentlocator.LifecycleMountable
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import token.TokenInfo

@ApiImpl(apiImplPath = "com.landalia.compo_impl_account.api_impl.sp.AccountSPApiImpl")
interface AccountSPApi : LifecycleMountable {

    val token: String

    val loginType: LoginType

    /**
     * userId is nullable while token is not, so callers must handle a missing user id.
     */
    val userId: String?

    val activeAccountInfo: Account?

    val alarmEventMonitorDuration: Int

    /**
     * tokenInfo is told once the token is refreshed.
     */
    fun refreshToken(tokenInfo: TokenInfo)

    fun setActiveAccount(accountInfo: Account)

    val localAccountInfo: Account?

    val localLoginType: String

    val regRegion: String?

    val region: String

    val serverUserId: Int?

    var fgVssEntrySwitcher: Int?

    fun clearAccount()

    fun logout()

    fun updateRegRegion(regRegion: String)

    fun updateGlobalSwitcher(globSwitcher: Int?)

    fun fgVssEntryEnable(): Boolean

    fun freeEventCloudServiceGuideEnabled(): Boolean

    /**
     * The three pin-code methods all key on deviceId, so the identical string must be passed to
     * each of them.
     */
    fun saveBindDeviceIdShouldShowPinCodeDialog(deviceId: String)

    fun shouldShowPinCodeDialog(deviceId: String): Boolean

    fun clearShowPinCodeDialogDeviceId(deviceId: String)

}
