/*
 * Holds the signed-in account as shared state: a user LiveData fed by the repository observer, a
 * login-state flag and a throttled push-token upload pipeline. The login paths (credentials
 * through the HTTP component, C2C info, host account service) end in userDidLogin, which builds a
 * User and passes it to applyLoggedInUser. applyLoggedInUser persists the user, clears the token
 * cache, updates the host config access id and notifies every registered UserApi2 component.
 * initialize must run first: it stores the host options, wires observers, restores a stored user
 * whose token has not expired and starts the token collector. Logout clears repository data and
 * notifies components with null.
 */
package com.gw.gwiotapi.components.cross_platform.impl

import androidx.lifecycle.MutableLiveData
import device.api.UserApi2
import com.gw.gwiotapi.getPlatform
import com.gw.gwiotapi.database.DataRepository
import com.gw.gwiotapi.entities.isTokenExpired
import com.gw.gwiotapi.entities.AlbumShareOptions
import com.gw.gwiotapi.entities.C2CInfo
import com.gw.gwiotapi.entities.LanguageCode
import com.gw.gwiotapi.entities.LoginType
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.ShareLoadState
import com.gw.gwiotapi.entities.User
import com.gw.gwiotapi.entities.UserC2CInfo
import com.gw.gwiotapi.entities.UserLoginInfo
import com.gw.gwiotapi.entities.UserProfileInfo
import com.gw.gwiotapi.ext.observeOnPlatform
import com.gw.gwiotapi.livedata.MutableLiveEvent
import app.iot.components.Component
import app.iot.components.ComponentRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import logger.AppLogger as GwLogger
import services.HostAccountService

object GWIotAccountMangerComponent : Component {
    private const val GWIOT_TAG = "GWIoT.Acc"

    /**
     * Null until initialize runs; readers compare its flags with == true, so a null config acts
     * like both flags being false.
     */
    private var hostConfig: AlbumShareOptions? = null
    private val httpService = GWIotHttpServiceComponent
    private val repo by lazy { DataRepository }

    /**
     * Filled with postValue from the repository observer in initialize, so getCurrentUser may
     * still return the old value right after the repository changes.
     */
    val userLiveData = MutableLiveData<User?>()
    val loginState = MutableLiveData<Boolean>()

    fun getCurrentUser() = userLiveData.value
    /**
     * SupervisorJob keeps one failing child, such as an accountEvent logout, from cancelling the
     * long-running token collector launched in the same scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    val accountEvent = MutableLiveEvent<ShareLoadState>()

    /**
     * The terminal id comes from the argument, else the current user's login info; it fails if
     * neither exists or lastPushToken is null. Success means only that the pair was handed to
     * tokenFlow, not that the server accepted it.
     */
    internal suspend fun uploadLastPushToken(terminalId: String? = null): Result2<Unit> {

        val tId = terminalId ?: userLiveData.value?.loginInfo?.terminalId ?: return Result2.Failure(
            "user not login"
        )
        val pushToken = lastPushToken ?: return Result2.Failure("lastPushToken is null")
        emitUploadToken(tId, pushToken)
        return Result2.Success(Unit)

    }

    suspend fun login2(
        loginType: LoginType,
        credential: String
    ): Result2<User> {
        GwLogger.info(GWIOT_TAG, "login account: $loginType")
        // With allowDownload set, credential login is refused and callers must use the C2C entry
        // points.
        if (hostConfig?.allowDownload == true) {
            GwLogger.error(
                GWIOT_TAG,
                "please use login(c2c:) while not using Raltara account service"
            )
            return Result2.Failure("please use login(c2c:) while not using Raltara account service")
        }
        // A Success carrying null data is turned into a Failure; otherwise the C2C info goes to
        // userDidLogin with the default flag, so isC2CLogin is false and the profile is refreshed
        // after login.
        val c2cInfo = when (val result = httpService.login(loginType, credential)) {
            is Result2.Success -> result.data ?: return Result2.Failure("login failed with null data")
            is Result2.Failure -> return Result2.Failure(result.error)
        }

        // 成功，登录业务服务
        return userDidLogin(c2cInfo)
    }

    /**
     * Key of the last successful upload: terminal id, push token and language; applyLoggedInUser
     * resets it to empty strings so the first upload after a login is never skipped.
     */
    private var lastUploadedToken: Triple<String, String, LanguageCode?> = Triple("", "", null)
    /**
     * Returns Success without a request when no user is cached or the key matches. For example,
     * the same terminal and token with a different language from LanguageHolder still uploads.
     */
    suspend fun uploadLastPushTokenIfNeeded(
        terminalId: String,
        pushToken: String
    ): Result2<Unit> {
        // 已登出
        if (getCurrentUser() == null) {
            GwLogger.info(GWIOT_TAG, "iUploadLastPushTokenIfNeeded. user did logout")
            return Result2.Success()
        }

        // 终端和Token 没有变化且语言未改变，不上传
        if (lastUploadedToken.first == terminalId
            && lastUploadedToken.second == pushToken
            && lastUploadedToken.third == LanguageHolder.getLanguage()
        ) {
            GwLogger.info(
                GWIOT_TAG,
                "iUploadLastPushTokenIfNeeded. token $pushToken already uploaded"
            )
            return Result2.Success(Unit)
        }
        GwLogger.info(GWIOT_TAG, "iUploadLastPushTokenIfNeeded. $terminalId upload token $pushToken")
        // 需要上传
        val result = httpService.uploadPushToken(
            terminalId = terminalId,
            pushToken = pushToken,
            playBack = hostConfig?.allowPlayback == true
        )
        // The key is updated only on success, so a failed upload is retried the next time the same
        // pair arrives.
        if (result is Result2.Success) {
            lastUploadedToken = Triple(terminalId, pushToken, LanguageHolder.getLanguage())
        } else {
            GwLogger.error(
                GWIOT_TAG,
                "iUploadLastPushTokenIfNeeded failed $terminalId $pushToken $result"
            )
        }
        return result
    }

    /**
     * Built with no replay and no buffer, so emit suspends until the collector takes the value,
     * and values emitted before startUploadTokenFlow has subscribed are dropped.
     */
    private val tokenFlow = MutableSharedFlow<Pair<String, String>>()

    /**
     * Forwards each sampled pair to uploadLastPushTokenIfNeeded and ignores the result, so
     * failures show up only in the log.
     */
    private object TokenUploadCollector : FlowCollector<Pair<String, String>> {
        override suspend fun emit(value: Pair<String, String>) {
            GWIotAccountMangerComponent.uploadLastPushTokenIfNeeded(value.first, value.second)
        }
    }



    private var lastPushToken: String? = null


    @OptIn(FlowPreview::class)
    private fun startUploadTokenFlow() {
        scope.launch {
            // sample passes on only the latest pair in each 5000 ms window. If pairs arrive at 1 s
            // and 3 s, only the 3 s pair is uploaded at the 5 s tick.
            tokenFlow
                .sample(5000)
                .collect(TokenUploadCollector)
        }
    }

    suspend fun initialize(hostConfig: AlbumShareOptions): Result2<Unit> {
        GwLogger.info(GWIOT_TAG, "initialize: $hostConfig")
        // Stored before the restore below, so an applied stored user and later logins see the new
        // flags.
        this.hostConfig = hostConfig

        // 监听用户信息变化
        repo.loginUser.observeOnPlatform { user ->
            GwLogger.info(GWIOT_TAG, "onChanged user: $user")
            userLiveData.postValue(user)
            // loginState is posted only when it differs from the current value, which avoids
            // re-notifying observers when just the profile changes.
            val isLogin = user != null
            // 同步登录状态
            if (loginState.value != isLogin) {
                GwLogger.info(GWIOT_TAG, "post isLogin: $isLogin")
                loginState.postValue(isLogin)
            }
        }

        // 监听 accountEvent 变化
        accountEvent.observeOnPlatform { data ->
            GwLogger.info(GWIOT_TAG, "onChanged accountEvent: $data")
            // Any event value, whatever it contains, clears the stored account through
            // userDidLogout.
            scope.launch {
                userDidLogout()
            }
        }

        // 触发登录逻辑
        when (val dbUser = repo.getLoginUserOrNull()) {
            null -> {}
            else -> {
                // A stored user with an expired token is not applied here. A valid one is applied
                // without saving it again, and its token may then be refreshed in the background.
                if (dbUser.loginInfo.isTokenExpired()) {
                    GwLogger.warn(GWIOT_TAG, "initialize login dbUser, token is expired, ignore")
                } else {
                    GwLogger.info(GWIOT_TAG, "initialize login dbUser $dbUser")
                    applyLoggedInUser(dbUser, saveToDb = false)
                    refreshUserTokenIfNeeded(dbUser)
                }
            }
        }

        startUploadTokenFlow()
        return Result2.Success()
    }


    suspend fun loginC2c(c2c: UserC2CInfo): Result2<User> {
        GwLogger.info(GWIOT_TAG, "login2 c2c: $c2c")
        // 登录
        return userDidLogin(c2c, true)
    }

    suspend fun logout(): Result2<Unit> {
        GwLogger.info(GWIOT_TAG, "logout $userLiveData")
        val currentUser = getCurrentUser() ?: return Result2.Failure("user not login")
        // The cached user is cleared before the server call; the server logout result is ignored
        // and local data is deleted in any case.
        userLiveData.postValue(null)
        httpService.logout(currentUser.terminalId)
        userDidLogout()
        return Result2.Success(Unit)
    }

    /**
     *  修改用户信息。
     *
     *  @param nick: 昵称
     *  @param avatarUrl: 头像
     *  @return Result2<User> 修改结果
     */
    suspend fun modifyUserInfo(nick: String?, avatarUrl: String?): Result2<User> {
        GwLogger.info(GWIOT_TAG, "modifyUserInfo nick: $nick, avatarUrl: $avatarUrl")
        // The server is asked first, so with no cached user the request is still sent before "user
        // not login" is returned. Null arguments keep the current nick or avatar locally.
        val result = httpService.modifyUserInfo(avatarUrl, nick)
        if (result is Result2.Failure) {
            return Result2.Failure(result.error)
        }
        val currentUser = getCurrentUser() ?: return Result2.Failure("user not login")
        val newUser = currentUser.copy(
            profileInfo = currentUser.profileInfo.copy(
                nick = nick ?: currentUser.profileInfo.nick,
                avatarUrl = avatarUrl ?: currentUser.profileInfo.avatarUrl
            )
        )

        repo.updateLoginUser(newUser)
        return Result2.Success(newUser)
    }

    /**
     * 刷新用户信息
     *
     * @return Result2<User> 刷新结果
     */
    suspend fun refreshUserInfo(): Result2<User> {
        GwLogger.info(GWIOT_TAG, "refreshUserInfo")
        val oldUser = userLiveData.value ?: return Result2.Failure("user not login")
        val user = httpService.queryUserInfo().let {
            when (it) {
                is Result2.Success -> it.data
                is Result2.Failure -> return Result2.Failure(it.error)
            }
        }
        // A null profile from the server replaces the old one with an empty UserProfileInfo rather
        // than keeping it.
        val newUser = oldUser.copy(profileInfo = user ?: UserProfileInfo())
        repo.updateLoginUser(newUser)
        return Result2.Success(newUser)
    }

    /**
     * Launched in its own IO scope, so it is not cancelled with the component scope and its result
     * is not reported to the caller.
     */
    private fun refreshUserTokenIfNeeded(dbUser: User) {
        // 执行
        CoroutineScope(Dispatchers.IO).launch {

            // 获取用户最近一次更新时间
            val updateTime = dbUser.loginInfo.accessTokenUpdateTime
            // expireTime is a string parsed as a whole number, else as a decimal truncated toward
            // zero ("1700000000.9" gives 1700000000). An unparseable value gives 0, which makes
            // diffWith24h true and forces a refresh.
            val expiredTime = dbUser.loginInfo.expireTime.toLongOrNull()
                ?: dbUser.loginInfo.expireTime.toDoubleOrNull()?.toLong()
                ?: 0L
            val now = getPlatform().currentTimeMillis() / 1000

            // Both checks work in seconds against 86400. An update time 90000 s ago, or an expiry
            // 3600 s ahead, triggers a refresh.
            val gt24h = (now - updateTime) >= 24 * 60 * 60L
            val diffWith24h = (expiredTime - now) <= 24 * 60 * 60L
            GwLogger.info(
                GWIOT_TAG,
                "refreshUserTokenIfNeeded. expire:$expiredTime update:$updateTime"
            )
            // 更新时间超过24小时或24小时内将过期，刷新token
            if (gt24h || diffWith24h) {
                GwLogger.info(GWIOT_TAG, "refreshUserToken")
                val result = httpService.refreshUserToken()
                if (result is Result2.Success) {
                    // 更新用户信息
                    val data = result.data
                    // Null fields in the response keep the old token or expiry, but the update
                    // time is still set to now, which postpones the next refresh by at least 24 h.
                    val accessToken = data?.accessToken ?: dbUser.loginInfo.accessToken
                    val expireTime = data?.expireTime ?: dbUser.loginInfo.expireTime
                    val newLoginInfo =
                        dbUser.loginInfo.copy(accessToken = accessToken, expireTime = expireTime)
                            .apply { this.accessTokenUpdateTime = now }
                    val newUser = dbUser.copy(loginInfo = newLoginInfo)
                    repo.updateLoginUser(newUser)
                }
            }
        }
    }

    /**
     * 触发 token 上传的操作，最终会走 [uploadLastPushTokenIfNeeded]
     */
    internal suspend fun emitUploadToken(terminalId: String, pushToken: String) {
        tokenFlow.emit(terminalId to pushToken)
    }

    /**
     * storeToDataBase only sets isC2CLogin; applyLoggedInUser saves the user to the repository
     * either way.
     */
    suspend fun userDidLogin(
        c2cInfo: C2CInfo,
        storeToDataBase: Boolean = false
    ): Result2<User> {
        val currentUser = getCurrentUser()
        // Signing in with a different accessId first logs the previous user out, including the
        // server call and deleting repository data.
        if (currentUser != null && currentUser.loginInfo.accessId != c2cInfo.accessId) {
            GwLogger.warn(
                GWIOT_TAG,
                "last user ${currentUser.accessId}  not logout, logout first"
            )
            logout()
        }
        // An incoming UserLoginInfo is reused as it is; any other C2CInfo is wrapped.
        val loginInfo = if (c2cInfo is UserLoginInfo) c2cInfo else UserLoginInfo(c2cInfo)
        val user = User(
            loginInfo = loginInfo,
            profileInfo = UserProfileInfo()
        ).apply {
            this.isC2CLogin = storeToDataBase
            // Seconds, matching the now value that refreshUserTokenIfNeeded compares against.
            this.loginInfo.accessTokenUpdateTime = getPlatform().currentTimeMillis() / 1000
        }
        applyLoggedInUser(user)
        return Result2.Success(user)
    }



    private suspend fun applyLoggedInUser(user: User, saveToDb: Boolean = true) {
        if (saveToDb) {
            repo.updateLoginUser(user)
        }
        GwLogger.info(GWIOT_TAG, "userDidLogin${if (user.isC2CLogin) " c2c" else ""} $user")
        // Clearing the key ensures the delayed upload below is not skipped because of an earlier
        // session's token.
        lastUploadedToken = Triple("", "", null)
        GWIotHostConfigComponent.updateAccessId(user.loginInfo.area)
        // 通知所有用户监听组件当前登录用户
        ComponentRegistry.components.filterIsInstance<UserApi2>().forEach { it.loginUser(user) }

        // 延迟上传token，非 C2C 登录时刷新用户信息
        CoroutineScope(Dispatchers.IO).launch {
            // The 2000 ms delay runs before the upload; refreshUserInfo follows only for non-C2C
            // users and relies on the cached user already being posted.
            delay(2000)
            uploadLastPushToken(user.loginInfo.terminalId)
            if (!user.isC2CLogin) refreshUserInfo()
        }

    }

    /**
     * The cached userLiveData is not cleared here, while logout clears it before calling this.
     */
    suspend fun userDidLogout() {
        repo.deleteAllUserData()
        GWIotHostConfigComponent.updateAccessId(null)
        // 通知所有用户监听组件用户已登出
        ComponentRegistry.components.filterIsInstance<UserApi2>().forEach { it.loginUser(null) }
        GwLogger.info(GWIOT_TAG, "userDidLogout")

    }

    private suspend fun getLoginUser(): Result2<User> {
        // 获取数据库用户
        val dbUser = repo.getLoginUserOrNull()
        // Wraps the stored user, which may be null, in Success.
        return Result2.Success(dbUser)
    }

    private suspend fun login(hostUserId: String): Result2<User> {
        GwLogger.info(GWIOT_TAG, "login hostUserId: $hostUserId")
        val dbUser = repo.getLoginUserOrNull()
        // 存在且已登录
        if (dbUser?.hostUserId == hostUserId && !dbUser.loginInfo.isTokenExpired()) {
            GwLogger.info(GWIOT_TAG, "already login")
            return Result2.Success(dbUser)
        }
        // 获取登录凭证
        val accountService = ComponentRegistry.components
            .filterIsInstance<HostAccountService>()
            .firstOrNull()
        if (accountService == null) {
            GwLogger.error(GWIOT_TAG, "login. not found IHostAccountService")
            return Result2.Failure("not found IHostAccountService")
        }

        GwLogger.info(GWIOT_TAG, "login. request user c2cInfo")
        // Both a Failure and a Success with null data end the login with a Failure, each logged
        // separately.
        val c2cInfo = accountService.getC2cInfo()
            .let {
                when (it) {
                    is Result2.Success -> it.data
                    is Result2.Failure -> {
                        GwLogger.error(GWIOT_TAG, "login. request c2cInfo failed, err = ${it.error}")
                        return Result2.Failure(it.error)
                    }
                }
            } ?: run {
            GwLogger.error(GWIOT_TAG, "login. c2cInfo is null")
            return Result2.Failure("c2cInfo is null")
        }

        return loginC2c(c2cInfo)
    }

    private suspend fun login(accessInfo: C2CInfo) {
        val dbUser = repo.getLoginUserOrNull()
        val oldAccessInfo = dbUser?.loginInfo
        // The login is skipped when the stored info has the same access and terminal ids and an
        // expireTime string that compares >= the new one; expiry strings are compared as text, not
        // as numbers.
        if (oldAccessInfo != null
            && oldAccessInfo.accessId == accessInfo.accessId
            && oldAccessInfo.terminalId == accessInfo.terminalId
            && oldAccessInfo.expireTime >= accessInfo.expireTime
        ) {
            GwLogger.warn(
                GWIOT_TAG,
                "login accessInfo, db is newer, ignore"
            )
            return
        }
        userDidLogin(accessInfo, false)
    }

    private suspend fun login(c2c: UserC2CInfo): Result2<User> {
        // Marks the user as a C2C login, so no profile refresh follows.
        return userDidLogin(c2c, true)
    }
}
