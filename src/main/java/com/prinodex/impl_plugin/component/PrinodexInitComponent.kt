/*
 * Connects the IoT SDK's user and platform callbacks to this app's components, which it looks up
 * through ServiceLocator. A platform config that lists AutoUploadLog turns on failed-config log
 * upload. A null login clears the active account. A user refresh copies the SDK user into an
 * Account, then runs device sync and device-info sync in that order. Each callback-based API
 * becomes a suspend call through a one-slot Channel: the callback sends into it and the caller
 * waits on receive. The public entry points launch this work on a MainScope and return at once.
 */
package com.prinodex.impl_plugin.component

import app.account.Account
import device.api.UserApi2
import contact.callback.TaskCallback
import com.gw.gwiotapi.GWIotFacade
import com.gw.gwiotapi.entities.AlbumShareOptions
import com.gw.gwiotapi.entities.DefaultRecord
import com.gw.gwiotapi.entities.EmptyCallback
import com.gw.gwiotapi.entities.IDevice
import com.gw.gwiotapi.entities.PlatformConfig
import com.gw.gwiotapi.entities.Result2
import com.gw.gwiotapi.entities.User
import com.landalia.account.datasync.AccountDataSyncManager
import com.landalia.account.datasync.toHashedId
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_dev_setting.api.IDevIotReadApi
import com.landalia.compo_impl_confignet.utils.IoTDeviceReadHttp
import com.landalia.t_saas.kits.dev_model.DeviceResultCallback
import com.cydara.entity.DeviceSync
import app.componentlocator.ServiceLocator
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * Prinodex 插件初始化组件：处理平台配置、登录状态与设备同步。
 */
object PrinodexInitComponent : UserApi2 {
    var initialized = false
        internal set
    var primaryConfig: String? = null
        private set
    var secondaryConfig: String? = null
        private set
    var initOptions: AlbumShareOptions? = null
        private set
    /**
     * MainScope combines a SupervisorJob with Dispatchers.Main, so launched blocks run on the main
     * thread and one failing launch does not cancel the others; waiting on a channel suspends the
     * coroutine instead of blocking the thread.
     */
    private val ioScope by lazy { MainScope() }

    /**
     * Resolved on first access, where the !! throws NullPointerException if no IDevListApi is
     * registered; awaitDevList and devListLoader then share this one view model.
     */
    val devListViewModel by lazy {
        val api = ServiceLocator.getInstance().get(IDevListApi::class.java)!!
        api.getDevListVM()
    }

    /**
     * 首次访问时加载一次设备列表。
     */
    val devListLoader by lazy {
        // loadData runs once, on the first read of devListLoader, and its return value becomes the
        // lazy value.
        devListViewModel.loadData()
    }

    fun getDefaultRecord(): DefaultRecord? = null

    fun getEmptyCallback(): EmptyCallback? = null

    /**
     * The options argument is not used; the result is Success in every case, including a null
     * config, which fails the == true check and skips the switch.
     */
    override suspend fun sendDeepLink(options: AlbumShareOptions): Result2<Unit> {
        val config = GWIotFacade.fetchPlatformConfig()
        if (config?.appFuncs?.contains(PlatformConfig.AppFunc.AutoUploadLog) == true) {
            ServiceLocator.getInstance().get(ConfigDeviceApi::class.java)
                ?.setConfigFailedUploadLog(true, 3)
        }
        return Result2.Success()
    }

    /**
     * A non-null user changes nothing here and still gets Success.
     */
    override suspend fun loginUser(user: User?): Result2<Unit> {
        if (user == null) {
            // 未登录时通知设备列表退出登录，并重置当前账户
            ServiceLocator.getInstance().get(IDevListApi::class.java)?.onLoginOutNotify()
            val emptyAccount = Account()
            ServiceLocator.getInstance().get(AccountSPApi::class.java)?.setActiveAccount(emptyAccount)
        }
        return Result2.Success()
    }

    /**
     * The steps run strictly in order: device sync starts only after the Account is synced, and
     * syncAllDeviceInfo runs only after a sync callback has sent into the channel.
     */
    private suspend fun refreshUserInfo(user: User): Result2<Unit> {
        // 1) 同步 IoT 账号上下文
        val accountMgrApi = ServiceLocator.getInstance().get(AccountMgrApi::class.java)
        accountMgrApi?.setAccessInfo(user.accessId, user.accessToken)
        accountMgrApi?.setUserArea(user.loginInfo.area)

        // 2) 回填 Account 上下文并同步
        val hashedThreeNumber = user.userId.toHashedId().orEmpty()
        val account = Account().apply {
            threeNumber = hashedThreeNumber
            email = user.email
            phone = user.mobile
            countryCode = user.mobileArea
            sessionId = user.userId
            sessionId2 = user.userId
            rCode1 = ""
            rCode2 = ""
            nickName = user.nick
            wxHeadImgUrl = user.avatarUrl
            iotVideoAccessId = user.accessId
            iotVideoAccessToken = user.accessToken
            // Text that does not parse becomes 0; a parsed Long keeps only its low 32 bits, so
            // "5000000000" becomes 705032704.
            expireTime = user.loginInfo.expireTime.toLongOrNull()?.toInt() ?: 0
            terminalId = user.terminalId
            region = user.loginInfo.area
            regRegion = user.regRegion
            loginType = "0"
            autoId = "0"
            reserve = 1
        }
        AccountDataSyncManager.sync(account)

        // 3) 触发设备同步并等待结束
        val syncDevTaskApi = ServiceLocator.getInstance().get(ISyncDevTaskApi::class.java)
        // With capacity 1, trySend from either callback succeeds without suspending, and the
        // receive below resumes on the first send.
        val syncFuture = kotlinx.coroutines.channels.Channel<List<DeviceSync>?>(capacity = 1)
        syncDevTaskApi?.syncAllDevise(object : TaskCallback {
            override fun onStart() {
                super.onStart()
            }

            override fun onError(msg: String, throwable: Throwable?) {
                // 失败时同样只通过 null 解除等待
                syncFuture.trySend(null)
            }

            override fun onCompleted() {
                syncFuture.trySend(null)
            }
        })
        val devList = syncFuture.receive()

        // 4) 同步设备详情
        ServiceLocator.getInstance().get(IDevIotReadApi::class.java)?.syncAllDeviceInfo()

        return Result2.Success()
    }

    /**
     * Turns on the same log-upload switch as sendDeepLink, but reads the passed config directly
     * and does not suspend.
     */
    override fun updatePlatformConfig(cfg: PlatformConfig): Result2<Unit> {
        if (cfg.appFuncs.contains(PlatformConfig.AppFunc.AutoUploadLog)) {
            ServiceLocator.getInstance().get(ConfigDeviceApi::class.java)?.setConfigFailedUploadLog(
                true,
                3
            )
        }
        return Result2.Success()
    }

    // 等待设备列表加载结束；无论成功或失败均返回 null
    suspend fun awaitDevList(): List<DeviceSync>? {
        // Only the first and third lambdas passed to loadAllDev send into the channel; the second
        // does nothing and never resumes the wait.
        val deferred = kotlinx.coroutines.channels.Channel<List<DeviceSync>?>(1)
        devListViewModel.loadAllDev(
            { deferred.trySend(null) },
            { },
            { deferred.trySend(null) }
        )
        return deferred.receive()
    }

    /**
     * 绑定成功后的后续处理：按设备 ID 拉取设备型号信息，并等待回调结果。
     */
    private suspend fun onBindSuccess(deviceInfo: IDevice): Result2<Boolean> {
        Logger2.info("PrinodexInitComponent", "onBindSuccess")
        // The one-slot channel receives either Success(true) from onSuccess or a Failure that
        // wraps the error code and message from onError.
        val result = kotlinx.coroutines.channels.Channel<Result2<Boolean>>(1)

        IoTDeviceReadHttp.getInstance().readDeviceModelInfo(
            deviceInfo.deviceId,
            false,
            object : DeviceResultCallback {
                override fun onSuccess() {
                    Logger2.info("PrinodexInitComponent", "onBindSuccess.getMessageSuccess")
                    result.trySend(Result2.Success(true))
                }

                override fun onError(errorCode: Int, message: String) {
                    Logger2.info("PrinodexInitComponent", "onBindSuccess.getMessageFailed")
                    result.trySend(Result2.Failure(Exception("getMessageFailed: $errorCode, $message")))
                }
            }
        )
        return result.receive()
    }

    // 以下入口均在组件作用域内异步执行
    fun refreshUser(user: User) {
        // The Result2 from refreshUserInfo is discarded, so the caller gets no completion signal.
        ioScope.launch {
            refreshUserInfo(user)
        }
    }

    fun preloadDevList() {
        ioScope.launch {
            awaitDevList()
        }
    }

    /**
     * Inside one coroutine, the device-list load finishes before the model info for
     * device.deviceId is read; the result of onBindSuccess is dropped.
     */
    fun bindDevice(device: IDevice) {
        ioScope.launch {
            awaitDevList()
            onBindSuccess(device)
        }
    }
}
