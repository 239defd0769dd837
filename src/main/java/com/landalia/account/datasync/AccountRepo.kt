/*
 * Wraps the injected `AccountManager` as account state plus actions. The manager's login-state
 * flow is mirrored into a `StateFlow` that starts as null and is collected eagerly in a private
 * scope. Refresh, region and token actions are launched without waiting, while logout blocks the
 * caller. Every value the flow holds is also logged.
 */
package com.landalia.account.datasync

import app.account.model.AccountInfoEntity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.api.refreshUserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import token.TokenInfo

internal class AccountRepo {
    /**
     * `SupervisorJob` keeps one failed launch from cancelling the others, and
     * `AccountExceptionHandler` logs what escapes.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + AccountExceptionHandler())

    //获取账号API
    val accountApi: AccountManager
        get() = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)

    /**
     * Collection starts at construction, and the value stays null until the upstream flow emits.
     */
    val accountFlow: StateFlow<AccountInfoEntity?> =
        accountApi.loginStateFlow
            .stateIn(
                scope = scope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )


    //获取登录方式
    val loginType: LoginType? get() = accountApi.loginType

    /** 登出 */
    fun logout() {
        runBlocking {
            accountApi.setKeepLogin(false)
        }
    }

    fun refreshAccessToken(onTokenRefreshed: TokenInfo) {
        scope.launch {
            accountApi.logout()
            // The callback reads the account from accountFlow, which takes the stored token a moment after the write.
            val stored = accountApi.getLoginState()?.loginInfo?.accessToken
            // When `stored` is null, a null account also matches. If no value ever matches, this
            // suspends and the callback never runs.
            accountFlow.first { it?.loginInfo?.accessToken == stored }
            onTokenRefreshed.onRefreshed()
        }
    }

    fun refreshUserInfo() {
        scope.launch {
            refreshUserInfo(accountApi)
        }
    }

    /** 更新注册地区 */
    fun updateRegRegion(regRegion: String) {
        scope.launch {
            accountApi.loginWithToken(regRegion)
        }
    }

    /**
     * This runs after `accountFlow` is initialized, because Kotlin runs initializers in
     * declaration order.
     */
    init {
        scope.launch {
            accountFlow.collect(UserChangeLogger)
        }
    }
}
