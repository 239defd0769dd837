/*
 * Moves a locally stored account into the newer account manager and then serves the current
 * account to static callers. `sync` takes the account from its argument or the old store, builds a
 * last-login hint from `LoginPrefs`, and blocks while the manager logs in. It then passes the
 * access id and token on and clears the old store. The other members either forward to `repo` or
 * read the current value of `repo.accountFlow`, so they give null or false until that flow has
 * emitted an account.
 */
package com.landalia.account.datasync

import app.account.Account
import app.account.model.AccountInfoEntity
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_district_code.DistrictCodeList
import com.landalia.lib_district_code.DistrictCodeManager
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.entities.AccountType
import com.prinodex.yooseecompose.features.account.api.entities.LastLoginAccountData
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import text.StringFormatter
import kotlinx.coroutines.runBlocking
import logging.Logger2
import app.account5.LoginPrefs
import app.componentlocator.ServiceLocator
import token.TokenInfo
import java.util.Locale

/**
 * 账号数据同步管理
 *
 * - AccountRepo: 账号状态管理（通过 StateFlow 响应式更新）
 */
internal object AccountDataSyncManager {

    /**
     * Building the repo starts its eager collection of the login state, so `currentUserState` can
     * fill in from the first access of this object.
     */
    private val repo = AccountRepo()

    /** 获取当前用户数据 */
    @JvmStatic
    val currentUserState: AccountInfoEntity?
        get() = repo.accountFlow.value


    fun sync(account: Account? = null) {
        val accountApi = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)
        val oldAccountApi = ServiceLocator.getInstance().getService(AccountSPApi::class.java)

        // An explicit account wins over the stored one. If neither exists, the method returns and
        // syncs nothing.
        val oldAccount = account ?: oldAccountApi?.localAccountInfo
        ?: return
        val loginType = oldAccountApi?.localLoginType
        // Takes the first non-empty value of account-or-phone, name and email. If all three are
        // empty the result is null and no hint is sent.
        val recentAccount =
            with(LoginPrefs.getInstance()) { getRecentAccountOrPhone().ifEmpty { getRecentName() }.ifEmpty { getRecentEmail() } }
                .ifEmpty { null }

        var lastLoginAccountData: LastLoginAccountData? = null
        if (recentAccount != null) {

            Logger2.info("AccountDataSyncManager", "最后一次登录账号：$recentAccount, userId: ${oldAccount.threeNumber}")
            // A phone-like value that equals `threeNumber` is typed `MAIL_ID`, and any other
            // phone-like value is `PHONE`. For example, "13800000000" with a different
            // `threeNumber` gives `PHONE`. Non-phone values are always `MAIL_ID`.
            lastLoginAccountData = LastLoginAccountData(
                accountType =
                    if (StringFormatter.isPhoneNumber(recentAccount)) if (recentAccount == oldAccount.threeNumber) AccountType.MAIL_ID else AccountType.PHONE
                    else AccountType.MAIL_ID,
                value = recentAccount
            )
        }

        // Blocks the calling thread until the login call returns. If that call throws, the rest of
        // the block is skipped, so the old store is not cleared.
        runBlocking {
            accountApi.loginWithLastAccount(
                loginType = loginTypeFromCode(loginType),
                lastLoginAccountData,
                oldAccount.toRequest()
            )
            Logger2.info("AccountDataSyncManager", "数据同步完成，CMP用户数据：" + oldAccountApi?.activeAccountInfo.toString())
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.setAccessInfo(oldAccount.iotVideoAccessId, oldAccount.iotVideoAccessToken)
            oldAccountApi?.clearAccount()
            Logger2.info("AccountDataSyncManager", "清空数据完成，本地用户数据：" + oldAccountApi?.localAccountInfo.toString())
        }
    }

    @JvmStatic
    fun refreshUserInfo() = repo.refreshUserInfo()

    @JvmStatic
    fun updateRegRegion(regRegion: String) = repo.updateRegRegion(regRegion)

    /** 获取当前登录类型 */
    @JvmStatic
    fun getLoginType(): LoginType? = repo.loginType

    @JvmStatic
    fun logout() = repo.logout()

    @JvmStatic
    fun refreshAccessToken(onTokenRefreshed: TokenInfo) =
        repo.refreshAccessToken(onTokenRefreshed)

    /**
     * Tests bit 0 of the user state. A missing state counts as 0 and gives false, state 3 gives
     * true, and state 2 gives false.
     */
    @JvmStatic
    val hasFlagSet: Boolean get() = ((currentUserState?.userInfo?.state?.value ?: 0) and 0x01) == 1

    @JvmStatic
    val districtCodeBean: DistrictCodeList.DistrictCodeBean?
        get() {
            // Trims and upper-cases the region before lookup, so " cn " is looked up as "CN". A
            // blank region gives null.
            val regRegion = currentUserState?.loginInfo?.regRegion?.value ?: return null
            val deviceDistrict = regRegion.trim()
                .uppercase(Locale.ROOT)

            return if (deviceDistrict.isEmpty()) null
            else DistrictCodeManager.getInstance().findByDistrict(deviceDistrict)
        }

    /**
     * Converts the whole current entity through `accountInfo` just to read one field.
     */
    @JvmStatic
    fun getUserId(): String? = accountInfo?.threeNumber

    @JvmStatic
    val accountInfo: Account?
        get() {
            // Returns null while the flow holds no account, for example before the first emission.
            val userInfo = currentUserState ?: return null
            return userInfo.toAccountInfo()
        }

}
