/*
 * Implements the account manager as a process-wide singleton that keeps the signed-in account in a
 * DAO-backed store and hosts the account navigation graph. Login state is read from
 * AccountInfoDao, either once or as a Flow. Each network path fetches from HttpService, decodes
 * the JsonElement payload with a lenient Json configuration, then writes a copied
 * AccountInfoEntity back through the DAO. The refresh methods need a stored entry first, and
 * loginWithLastAccount creates that entry by clearing the table and inserting the given LoginInfo
 * before fetching. The Content composable renders the feature by registering each screen router in
 * one NavHost, with a shared Nav exposed through LocalNav.
 */
package com.prinodex.yooseecompose.features.account.impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import mapper.toUserInfo
import app.account.model.AccountInfoEntity
import app.account.model.LoginInfo
import app.account.store.AccountSettingsStore

import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.ApiResult2
import com.raltara.kmp.accountMgr2.entities.HttpResp
import com.prinodex.kmpbase.architecture.NetWorkError
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.logger.GWLog
import com.prinodex.kmpbase.route.Nav
import com.prinodex.kmpbase.route.navigation.IRouter
import com.prinodex.kmpbase.route.transition.NavHostTransition
import com.prinodex.kmpbase.theme.PrinodexTheme
import com.prinodex.kmpsaas.accountmgr.entities.RefreshTokenData
import com.prinodex.kmpsaas.accountmgr.entities.UserInfoEntity
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.entities.LastLoginAccountData
import com.prinodex.yooseecompose.features.account.api.entities.LoginType
import com.prinodex.yooseecompose.features.account.impl.ui.confirm_associated_account.ConfirmAssociatedAccountPage
import com.prinodex.yooseecompose.features.account.impl.ui.debug_tool_wrap.DebugToolWrapNavRouter
import com.prinodex.yooseecompose.features.account.impl.ui.link_existing_account.LinkExistingAccountRouter
import com.prinodex.yooseecompose.features.account.impl.ui.locale_confirm.LocaleConfirmRouter
import com.prinodex.yooseecompose.features.account.impl.ui.login.LoginNavRouter
import com.prinodex.yooseecompose.features.account.impl.ui.one_time_code_input.OneTimeCodeInputRouter
import com.prinodex.yooseecompose.features.account.impl.utils.DistrictManager
import com.prinodex.yooseecompose.features.account.impl.ui.home.AccountHomeNavRouter
import com.prinodex.yooseecompose.features.account.impl.ui.locale_chose.LocaleChoseNavigation
import com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_confirm.ForcePhoneBindConfirmRouter
import com.prinodex.yooseecompose.features.account.impl.ui.force_phone_bind_input.ForcePhoneBindInputRouter
import com.prinodex.yooseecompose.features.account.impl.ui.password_setting.PasswordSettingNavRouter
import com.prinodex.yooseecompose.features.account.impl.ui.register.RegisterRouter
import com.prinodex.yooseecompose.features.account.impl.ui.one_key.OneKeyNavRouter
import com.prinodex.yooseecompose.features.account.impl.ui.find_back_password.FindBackPasswordRouter
import com.prinodex.yooseecompose.features.account.impl.ui.third_login_debug.ThirdLoginDebugMenuRouter

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

import navigation.LocalNav

import inline.values.ULongValue
import inline.values.validateString

object AccountImpl : AccountManager {
    /**
     * Resolved from the DI container on first access and reused afterwards. Methods below that
     * call PrinodexDi for AccountInfoDao directly do their own lookup instead of using this cached
     * one.
     */
    val accountDao: AccountInfoDao by lazy {
        PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
    }
    /**
     * Created once and shared, so every Content composition collects the same Flow instance.
     * loginStateFlow instead asks the DAO for a fresh Flow on each read.
     */
    val accountInfoFlow: Flow<AccountInfoEntity?> by lazy {
        accountDao.watchAccountInfo()
    }

    override var loginApi: LoginApi2? = null
    /**
     * Set by setOnLoginSuccessListener and invoked by resetSession. A later call replaces the
     * earlier listener, and while it is null resetSession does nothing.
     */
    private var logoutCallback: (() -> Unit)? = null

    /**
     * Reads the single stored account entry once. Null means nothing is stored, which the refresh
     * methods below treat as a failure.
     */
    override suspend fun getLoginState(): AccountInfoEntity? {
        return accountDao.getAccountInfo()
    }

    override val loginStateFlow: Flow<AccountInfoEntity?>
        get() = accountDao.watchAccountInfo()

    /**
     * When info is null the stored entry is used as the base, so a caller can pass a fresher
     * entity without it being re-read. Fails on a missing base, a transport or decode failure, or
     * a successful response without user data. Only the userInfo part of the base is replaced.
     */
    override suspend fun applyLoginState(info: AccountInfoEntity?): Result<Unit> {
        val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        val dao = PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
        val oldInfo = info ?: getLoginState()
        if (oldInfo == null) {
            GWLog.e(tag = "AccountImpl", msg = "queryUserInfo.accountInfo == null")
            // With a null info and nothing stored, this returns before any request is sent.
            return Result.failure(IllegalStateException("queryUserInfo.accountInfo == null"))
        }

        // 将接口返回的 JsonElement 解析为 UserInfoEntity
        val action: ApiResult2<HttpResp<UserInfoEntity>?> = when (val result = httpService.fetchAccountInfo()) {
            is ApiResult2.Fail -> ApiResult2.Fail(result.error, result.data)

            is ApiResult2.Success -> {
                val resp = result.data
                val element = resp?.data
                if (element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        // The configuration tolerates unknown and loosely formatted fields and
                        // lets missing nullable fields fall back to defaults. A new Json instance
                        // is built on every call.
                        val decoded = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(UserInfoEntity.serializer(), element)
                        ApiResult2.Success(HttpResp(decoded, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }

        return when (action) {
            is ApiResult2.Fail -> {
                // The message is derived from the response code; a transport failure without a
                // response passes a null code.
                Result.failure(IllegalStateException(NetWorkError.getErrorString(action.data?.code)))
            }

            is ApiResult2.Success -> {
                // 更新 dao
                val userInfo = action.data?.data
                if (userInfo == null) {
                    GWLog.e(tag = "AccountImpl", msg = "queryUserInfo.data = null")
                    Result.failure(IllegalStateException("queryUserInfo.queryUserInfo.data = null"))
                } else {
                    // Example: if the server returns a headUrl of " " and the stored one is
                    // "a.png", the saved entry keeps "a.png", since blank counts as empty. If both
                    // are blank, headUrl becomes null.
                    val updatedInfo = userInfo.toUserInfo()
                    // 新头像为空时沿用旧头像
                    val headUrl = updatedInfo.headUrl?.takeIf {
                        it.value.isNotBlank()
                    } ?: oldInfo.userInfo?.headUrl?.takeIf { it.value.isNotBlank() }
                    // Copying the base keeps its id and loginInfo, so update targets the existing
                    // row.
                    val updatedInfoDao = oldInfo.copy(
                        userInfo = updatedInfo.copy(headUrl = headUrl)
                    )
                    dao.update(updatedInfoDao)
                    Result.success(Unit)
                }
            }
        }
    }

    /**
     * Only the stored region changes: regArea is written into loginInfo.regRegion and then
     * selected in DistrictManager, and no request is sent. Without a stored entry it fails with an
     * empty-message exception. Exceptions from the update or the district lookup are returned as a
     * failure, not thrown.
     */
    override suspend fun loginWithToken(regArea: String): Result<Unit> {
        val dao = PrinodexDi.container.get(AccountInfoDao::class, null, emptyDiParameters)
        val oldInfo = getLoginState() ?: return Result.failure(IllegalStateException(""))
        return try {
            val oldLoginInfo = oldInfo.loginInfo
            val old = oldInfo.copy(
                loginInfo = oldLoginInfo.copy(
                    regRegion = regArea.validateString()
                )
            )
            dao.update(old)
            // Runs after the DAO update, so if selection throws, the new region is already stored
            // while the result reports failure.
            DistrictManager.selectDistrictByName(regArea)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Requests a token refresh and overwrites the stored accessId, accessToken, terminalId and
     * expireTime with the returned values. The rest of loginInfo and all of userInfo stay
     * unchanged.
     */
    override suspend fun logout(): Result<Unit> {
        val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        val oldInfo = getLoginState() ?: return Result.failure(
            IllegalStateException("oldInfo == null")
        )
        /**
         * 重新获取token后覆盖新的值
         */
        val action: ApiResult2<HttpResp<RefreshTokenData>?> = when (val result = httpService.refreshToken()) {
            is ApiResult2.Fail -> ApiResult2.Fail(result.error, result.data)

            is ApiResult2.Success -> {
                val resp = result.data
                val element = resp?.data
                if (element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        val decoded = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(RefreshTokenData.serializer(), element)
                        ApiResult2.Success(HttpResp(decoded, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }

        return when (action) {
            is ApiResult2.Fail -> {
                // Unlike applyLoginState, the original error is passed on as is, including a
                // decode exception.
                Result.failure(action.error)
            }

            is ApiResult2.Success -> {
                // An empty payload is a failure here even though the request succeeded, and
                // nothing is written.
                val data = action.data?.data
                    ?: return Result.failure(IllegalStateException("action.data?.data == null"))

                val accessId = data.accessId
                val accessToken = data.accessToken
                val terminalId = data.terminalId
                val expireTime = data.expireTime

                // Each string goes through validateString, and expireTime is wrapped in ULongValue
                // exactly as returned.
                val newLoginInfo = oldInfo.loginInfo.copy(
                    accessId = accessId.validateString(),
                    accessToken = accessToken.validateString(),
                    terminalId = terminalId.validateString(),
                    expireTime = ULongValue(expireTime)
                )
                val newOldInfo = oldInfo.copy(
                    loginInfo = newLoginInfo
                )
                accountDao.update(newOldInfo)
                Result.success(Unit)
            }
        }
    }

    /**
     * Read from AccountSettingsStore on every access, not from the DAO. setKeepLogin and
     * loginWithLastAccount are the writers shown here.
     */
    override val loginType: LoginType?
        get() = AccountSettingsStore.loadLastLoginType()

    /**
     * Stores the single listener that resetSession later invokes.
     */
    override fun setOnLoginSuccessListener(listener: () -> Unit) {
        logoutCallback = listener
    }

    /**
     * 退出登录
     *
     * 1、keep 为 true 且存在 sessionId 时调用服务端接口
     * 2、清除本地数据
     */
    override suspend fun setKeepLogin(keep: Boolean) {
        try {
            // The saved login type is cleared first, so it is gone even if the later steps throw.
            AccountSettingsStore.saveLastLoginType(null)
            val localDate = getLoginState()
            val sessionId = localDate?.loginInfo?.sessionId
            // Without a session id, local data is cleared and no request is made, whatever keep
            // is.
            if (sessionId.isNullOrEmpty()) {
                accountDao.clear()
                return
            }
            // Only with keep true and a non-empty session id is queryAccount called, with the raw
            // session value, and its result is not checked. If that call throws, the catch below
            // swallows it and the clear on the next line is skipped.
            if (keep) {
                val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
                httpService.queryAccount(sessionId.value)
            }
            accountDao.clear()
        } catch (e: Exception) {
            // 退出过程中的异常直接忽略
        }
    }

    /**
     * 同步宿主登录信息到本地账号存储
     */
    override suspend fun loginWithLastAccount(
        type: LoginType?,
        data: LastLoginAccountData?,
        info: LoginInfo,
    ): Result<Unit> {
        // The login type (null included) is persisted, plus the last account data only when given.
        // Both happen before any network work, so they are saved even if the fetch fails.
        AccountSettingsStore.saveLastLoginType(type)
        if (data != null) {
            AccountSettingsStore.saveLastLoginAccountData(data)
        }
        val httpService = PrinodexDi.container.get(HttpService::class, null, emptyDiParameters)
        /**
         * 清除旧数据，重新设置初始数据后拉取用户信息
         */
        accountDao.clear()
        // The table has just been emptied, and a new entry with userInfo null is inserted. If the
        // fetch below fails, this entry stays and holds only login info.
        val oldInfo = AccountInfoEntity(
            loginInfo = info,
            userInfo = null
        )
        // The returned id is reused in the later update so it targets the row just inserted, since
        // oldInfo was built without passing an id.
        val insertId = accountDao.insert(oldInfo)

        // Same decoding as applyLoginState: an absent payload gives Success(null), and an
        // undecodable payload gives Fail with the raw response.
        val action: ApiResult2<HttpResp<UserInfoEntity>?> = when (val result = httpService.fetchAccountInfo()) {
            is ApiResult2.Fail -> ApiResult2.Fail(result.error, result.data)

            is ApiResult2.Success -> {
                val resp = result.data
                val element = resp?.data
                if (element == null) {
                    ApiResult2.Success(null)
                } else {
                    try {
                        val decoded = Json {
                            ignoreUnknownKeys = true
                            isLenient = true
                            prettyPrint = false
                            explicitNulls = false
                            encodeDefaults = true
                        }.decodeFromJsonElement(UserInfoEntity.serializer(), element)
                        ApiResult2.Success(HttpResp(decoded, resp.code, resp.msg, resp.requestId))
                    } catch (e: Exception) {
                        ApiResult2.Fail(e, resp)
                    }
                }
            }
        }

        return when (action) {
            is ApiResult2.Fail -> {
                // Returns the original error, whereas applyLoginState maps the response code to a
                // message.
                Result.failure(action.error)
            }

            is ApiResult2.Success -> {
                // 更新 dao
                val userInfo = action.data?.data
                    ?: return Result.failure(IllegalStateException("action.data?.data == null"))

                // Unlike applyLoginState, the server's headUrl is taken as is with no fallback,
                // because the inserted entry had no userInfo.
                val updatedInfo = userInfo.toUserInfo()

                accountDao.update(
                    oldInfo.copy(
                        id = insertId,
                        userInfo = updatedInfo
                    )
                )
                Result.success(Unit)
            }
        }
    }

    /**
     * Only invokes the listener stored by setOnLoginSuccessListener; no stored data is touched.
     */
    override fun resetSession() {
        logoutCallback?.invoke()
    }

    @Composable
    override fun Content(router: AccountRouter, onBack: () -> Unit) {
        // Collection starts from null until the DAO flow emits, so the first composition always
        // sees null.
        val accountInfoFlow = AccountImpl.accountInfoFlow.collectAsState(initial = null).value

        println("accountInfoFlow=${accountInfoFlow}")

        PrinodexTheme {
            val navHostController: NavHostController = rememberNavController()
            // Keyed on onBack and the controller, so a new Nav is built only when either one
            // changes across recompositions.
            val nav = remember(onBack, navHostController) {
                Nav<IRouter>(onBack, navHostController)
            }
            // Screens inside the graph read this Nav from LocalNav.
            CompositionLocalProvider(LocalNav provides nav) {
                val enterTransition = NavHostTransition.enterTransition
                val exitTransition = NavHostTransition.exitTransition
                val popEnterTransition = NavHostTransition.popEnterTransition
                val popExitTransition = NavHostTransition.popExitTransition
                // router is used as the start destination, so it has to be one of the routes
                // registered below.
                NavHost(
                    navController = navHostController,
                    startDestination = router,
                    enterTransition = enterTransition,
                    exitTransition = exitTransition,
                    popEnterTransition = popEnterTransition,
                    popExitTransition = popExitTransition,
                ) {
                    // Each call adds its screens to this graph builder, and any destination the
                    // account flow navigates to has to be registered here.
                    AccountHomeNavRouter.router(this)
                    LocaleChoseNavigation.router(this)
                    ConfirmAssociatedAccountPage.router(this)
                    ForcePhoneBindConfirmRouter.router(this)
                    ForcePhoneBindInputRouter.router(this)
                    LinkExistingAccountRouter.router(this)
                    LocaleConfirmRouter.router(this)
                    LoginNavRouter.router(this)
                    RegisterRouter.router(this)
                    PasswordSettingNavRouter.router(this)
                    OneTimeCodeInputRouter.router(this)
                    OneKeyNavRouter.router(this)
                    FindBackPasswordRouter.router(this)
                    DebugToolWrapNavRouter.router(this)
                    ThirdLoginDebugMenuRouter.router(this)
                }
            }
        }
    }
}
