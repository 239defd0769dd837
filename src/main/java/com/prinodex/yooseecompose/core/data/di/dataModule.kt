/*
 * Wires the data layer into the dependency container. Device storage and the account DAO are
 * always registered; the account manager, its HTTP service, the session committer and the
 * third-party login repository are registered only when the config supplies an init-info function.
 * The top-level getters pick account values from that init info first, then from the stored
 * account record, then from a default. The stored record is read from a lazily started state flow
 * that mirrors the Room DAO, or from the DAO directly until that flow has a value.
 */
package com.prinodex.yooseecompose.core.data.di

import app.account.model.AccountInfoEntity
import com.raltara.kmp.accountMgr2.api.HttpService
import com.raltara.kmp.accountMgr2.entities.AccessInfo
import com.raltara.kmp.accountMgr2.entities.AnonymousInfo
import com.raltara.kmp.accountMgr2.entities.AppParams
import com.raltara.kmp.accountMgr2.entities.Config
import com.raltara.kmp.accountMgr2.entities.Platform
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.DEFAULT_APP_CHANNEL
import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.DiModuleBuilder
import com.prinodex.kmpbase.di.DiResolver
import com.prinodex.kmpbase.di.diModule
import com.prinodex.kmpbase.di.get
import com.prinodex.kmpbase.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpbase.resource.text.toLanguage
import com.prinodex.kmpsaas.accountmgr.AccountMgr
import com.prinodex.yooseecompose.core.data.account.repository.ThirdBindAccountRepository
import com.prinodex.yooseecompose.core.data.account.repository.ThirdLoginRepositoryImpl
import com.prinodex.yooseecompose.core.data.account.session.AccountSessionCommitter
import com.prinodex.yooseecompose.core.data.database.PrinodexRoomDatabase
import com.prinodex.yooseecompose.core.data.database.dao.AccountInfoDao
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import com.prinodex.yooseecompose.core.data.device.RoomDeviceRepository
import repository.DeviceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failed child from cancelling the other coroutines started here, and the
 * IO dispatcher moves Room reads off the caller's thread.
 */
val dataScope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))

/**
 * Lazy, so the DAO watch starts only on the first getAccountInfo call.
 */
private val accountInfoState by lazy {
    createAccountInfoState()
}

suspend fun getAccessToken(appInitInfo: AppInitInfo): String {
    // A non-null token from init info wins even when it is empty, because it has no emptiness
    // check; a stored token counts only if its raw value is non-empty. For example, a null init
    // token with a stored empty token gives "".
    return appInitInfo.accessToken ?: getAccountInfo()?.loginInfo?.accessToken?.takeIf { it.rawValue().isNotEmpty() }?.rawValue() ?: ""
}

suspend fun getAccountInfo(): AccountInfoEntity? {
    // The state holds null until the watched flow first emits, so early calls fall through to a
    // one-off DAO query.
    return accountInfoState.value ?: PrinodexRoomDatabase.getAccountInfoDao().getAccountInfo()
}

suspend fun getRegRegion(appInitInfo: AppInitInfo): String {
    // Unlike the access token, an empty init-info region is skipped, so "" there falls through to
    // the stored region.
    return appInitInfo.regRegion?.takeIf { it.isNotEmpty() } ?: getAccountInfo()?.loginInfo?.regRegion?.takeIf { it.rawValue().isNotEmpty() }?.rawValue() ?: ""
}

suspend fun getUserArea(appInitInfo: AppInitInfo): String {
    // Never returns "" by fallback alone: the last resort is the region of the current locale.
    return appInitInfo.userArea?.takeIf { it.isNotEmpty() }
        ?: getAccountInfo()?.loginInfo?.area?.takeIf { it.rawValue().isNotEmpty() }?.rawValue()
        ?: PrinodexLocale.current.region
}


fun findAppChannel(networkName: String): AppChannel {
    // An unknown network name maps to DEFAULT_APP_CHANNEL rather than failing; if names repeat,
    // the first entry in declaration order wins.
    return AppChannel.entries.firstOrNull { it.networkName == networkName } ?: DEFAULT_APP_CHANNEL
}

suspend fun getAccessId(appInitInfo: AppInitInfo): String {
    // LoginInfo 中的accessId
    return appInitInfo.accessId ?: getAccountInfo()?.loginInfo?.accessId?.takeIf { it.rawValue().isNotEmpty() }?.rawValue() ?: ""
}

/**
 * Only builds the module; the account-related bindings depend on accountMgrConfig as checked
 * below.
 */
fun dataModule(
    accountMgrConfig: AccountMgrConfig?,
    appChannel: String,
    phoneUuid: String
): DiModule = diModule {
    configureDataModule(
        accountMgrConfig = accountMgrConfig,
        appChannel = appChannel,
        phoneUuid = phoneUuid
    )
}

private fun DiModuleBuilder.configureDataModule(
    accountMgrConfig: AccountMgrConfig?,
    appChannel: String,
    phoneUuid: String
) {

    single<DeviceRepository> { it.createDeviceService() }

    single<AccountInfoDao> { it.provideAccountDao() }

    // With a null config or a null appInitInfo, none of the five account bindings are registered.
    if (accountMgrConfig?.appInitInfo != null) {
        single<AccountMgrConfig> { it.provideAppInitParams(accountMgrConfig) }

        // These singletons form a chain: HttpService is taken from AccountMgr, the committer needs
        // HttpService and the DAO, and the repository needs HttpService and the committer.
        single<AccountMgr> { it.createAccountMgr(accountMgrConfig, appChannel, phoneUuid) }

        single<HttpService> { it.provideHttpService() }

        single<AccountSessionCommitter> { it.createAccountSessionCommitter() }

        single<ThirdBindAccountRepository> { it.createThirdLoginRepository(appChannel, phoneUuid) }
    }
}

private fun DiResolver.createDeviceService(): DeviceRepository {
    return RoomDeviceRepository(PrinodexRoomDatabase.getDeviceDao())
}

private fun DiResolver.provideAccountDao(): AccountInfoDao {
    return PrinodexRoomDatabase.getAccountInfoDao()
}

/**
 * 提供应用初始化参数
 */
private fun DiResolver.provideAppInitParams(config: AccountMgrConfig): AccountMgrConfig {
    // Hands back the same config instance it was given.
    return config
}

/**
 * 创建 AccountMgr 实例
 * 使用 AccountMgrConfig 配置创建账号管理模块
 */
private fun DiResolver.createAccountMgr(
    config: AccountMgrConfig,
    appChannel: String,
    phoneUuid: String
): AccountMgr {
    // The URLs and kick-off callback are read once here, while appInitInfo is kept as a function
    // and called again each time the Config lambdas run, so their values reflect its current
    // result.
    val appInitInfoFunc = config.appInitInfo
    val baseUrl = config.baseUrl
    val calriNixBaseUrl = config.calriNixBaseUrl
    val overSeaThirdLoginBaseUrl = config.overSeaThirdLoginBaseUrl
    val vasPlaybackBaseUrl = config.vasPlaybackBaseUrl
    val onKickOff = config.onKickOff

    val accountConfig = Config(
        initInfo = {
            val appInitInfo = appInitInfoFunc()
            val prinodexLocale = PrinodexLocale.current
            AppParams(
                appName = appInitInfo.appName,
                appId = appInitInfo.appId,
                iotVideoAppId = appInitInfo.iotVideoAppId,
                appToken = appInitInfo.appToken,
                pkgName = appInitInfo.pkgName,
                appVersion = appInitInfo.appVersion,
                platform = Platform.DOPHIGO_V_PLUGIN,
                language = prinodexLocale.toLanguage().let {
                    // Script-only codes get a Chinese prefix, e.g. "Hant" becomes "zh-Hant"; any
                    // other value passes through unchanged.
                    when (it) {
                        "Hant" -> "zh-Hant"
                        "Hans" -> "zh-Hans"
                        else -> it
                    }
                },
                region = prinodexLocale.region,
                userArea = getUserArea(appInitInfo),
                channel = appChannel,
                regRegion = getRegRegion(appInitInfo),
                terminalOS = com.fenrevo.iotvideo.accountmgr.AccountMgr.TERMINAL_OS_ANDROID,
                uniqueId = phoneUuid,
                funcSupport = appInitInfo.funcSupport
            )
        },
        accessInfo = {
            val appInitInfo = appInitInfoFunc()
            AccessInfo(
                accessId = getAccessId(appInitInfo),
                accessToken = getAccessToken(appInitInfo)
            )
        },
        anonymousInfo = {
            val appInitInfo = appInitInfoFunc()
            val param = appInitInfo.iotVideoAppId + appInitInfo.appVersion // 拼接参数 iotVideoAppId+appVersion
            val keyList = IoTVideoInitializer.p2pAlgorithm.getAnonymousSecureKey(param)
            val accessId = keyList.getOrNull(0)
            val secretKey = keyList.getOrNull(1)
            if (accessId == null) {
                // No anonymous credentials when the key list has no first entry.
                null
            } else {
                // The secret must be non-empty, while an empty accessId is still accepted.
                if (secretKey.isNullOrEmpty()) {
                    null
                } else {
                    AnonymousInfo(accessId, secretKey)
                }
            }
        },
        signEncrypt = { text, key ->
            IoTVideoInitializer.p2pAlgorithm.sha1WithBase256(text, key)
        }
    )

    return AccountMgr(
        config = accountConfig,
        baseUrl = baseUrl,
        calriNixBaseUrl = calriNixBaseUrl,
        overSeaThirdLoginBaseUrl = overSeaThirdLoginBaseUrl,
        vasPlaybackBaseUrl = vasPlaybackBaseUrl,
        kickOffBlock = onKickOff
    )
}

/**
 * 提供 HttpService 实例
 */
private fun DiResolver.provideHttpService(): HttpService {
    // Shares the HttpService owned by the AccountMgr singleton, not a separate instance.
    return get<AccountMgr>().httpService
}

/**
 * 创建账号会话提交器
 */
private fun DiResolver.createAccountSessionCommitter(): AccountSessionCommitter {
    return AccountSessionCommitter(
        httpService = get<HttpService>(),
        accountInfoDao = get<AccountInfoDao>()
    )
}

private fun DiResolver.createThirdLoginRepository(
    appChannel: String,
    phoneUuid: String
): ThirdBindAccountRepository {
    // The raw channel string becomes an AppChannel here, falling back to the default for unknown
    // names.
    return ThirdLoginRepositoryImpl(
        httpService = get<HttpService>(),
        accountSessionCommitter = get<AccountSessionCommitter>(),
        appChannel = findAppChannel(appChannel),
        deviceId = phoneUuid
    )
}

private fun createAccountInfoState(): MutableStateFlow<AccountInfoEntity?> {
    // Starts at null, so readers see null until the DAO flow has emitted.
    val infoState = MutableStateFlow<AccountInfoEntity?>(null)
    val watchInfo = PrinodexRoomDatabase.getAccountInfoDao().watchAccountInfo()
    // Collection runs inside dataScope, which copies each emitted record into infoState for as
    // long as that scope lives.
    dataScope.launch {
        watchInfo.onEach { value ->
            infoState.update { value }
        }.stateIn(dataScope)
    }
    return infoState
}
