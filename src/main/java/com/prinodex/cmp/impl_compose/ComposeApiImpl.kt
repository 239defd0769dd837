/*
 * Bridges host Android activities and views to Compose feature screens, taking most services from
 * PrinodexDi.container and the rest from ServiceLocator. init sets the platform context, creates
 * the Compose runtime, loads the calriNix DI module, points PlatformLog at the storage log folders
 * and configures the debug provider, in that order. The other entry points either return a
 * ComposeView for the caller to attach, or call setContent on a given ComponentActivity. The login
 * path runs from renderAccountScreen's success listener to a coroutine kept in job, then to
 * handlePostLoginSuccess, which saves credentials, starts the SDKs, syncs devices and opens the
 * main activity. When that sync completes, the device value-added-service state is refreshed.
 */
package com.prinodex.cmp.impl_compose

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.lifecycleScope
import com.gw.player.option.GwPlayerOption
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_dev_list.api.ISyncDevTaskApi
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.res_shared.R
import com.landalia.widget_common.immersive.statusBarHeight
import com.cydara.http.HttpRegistrant
import com.prinodex.cmp.api_compose.IComposeApi
import com.prinodex.cmp.impl_compose.net_config.BleScanDevicesDialogView
import com.prinodex.cmp.impl_compose.net_config.NetConfigPrePermission
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.emptyDiParameters
import com.prinodex.kmpbase.gwble.model.GwBleDevice
import com.prinodex.kmpbase.logger.PlatformLog
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpbase.resource.text.PrinodexLocale
import com.prinodex.kmpsaas.yooseeiotmodel.registerPrinodexIoTModelRepo
import com.prinodex.yooseecompose.core.data.device.model.Device
import com.prinodex.yooseecompose.features.account.api.AccountManager
import com.prinodex.yooseecompose.features.account.api.AccountRouter
import com.prinodex.yooseecompose.features.account.api.LoginApi2
import com.prinodex.yooseecompose.features.account.api.refreshUserInfo
import com.prinodex.yooseecompose.features.account.impl.utils.IntBits
import com.prinodex.yooseecompose.features.account.impl.utils.clearSignBit
import com.prinodex.yooseecompose.features.calrinix.impl.ui.CalriNixBridgeScreen
import com.prinodex.yooseecompose.features.device.api.router.DeviceRouter
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import app.account.model.AccountInfoEntity
import quatemex.bridge.CalriNixHostBridge
import quatemex.bridge.calriNixDiModule
import calrinix.CalriNixPrompt
import calrinix.CalriNixRequest
import app.app.AppBuildInfo
import app.buildinfo.CrashSdk
import debugconfig.DebugConfigProvider
import app.debugtools.directory.DebugRootDirectory
import deviceservice.DeviceService
import app.util2.AppUtils
import app.numparse.NumberParser
import app.componentlocator.ServiceLocator
import logging.Logger2
import app.feature.FeatureItem
import daltano.PromptScreen
import app.setup.ComposeRuntimeSetup
import app.keyvalue.StorageManager
import contact.callback.TaskCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.reflect.KClass

class ComposeApiImpl : IComposeApi {

    companion object {
        private const val TAG = "ComposeApiImpl"
    }

    /**
     * Coroutine launched by the latest login-success callback; it is cancelled before each
     * relaunch, so repeated callbacks never run post-login work twice at once.
     */
    private var job: Job? = null

    /**
     * Resolved on first access only and passed to createRuntime as is, null included.
     */
    private val debugApi: IDebugApi? by lazy {
        ServiceLocator.getInstance().get(IDebugApi::class.java)
    }

    /**
     * Lazily resolved like debugApi and handed to createRuntime during init.
     */
    val accountSPApi: AccountSPApi? by lazy {
        ServiceLocator.getInstance().get(AccountSPApi::class.java)
    }

    /**
     * Reads the runtime state on every access instead of caching it, so it is true only while the
     * state is currently InitState.Initialized.
     */
    private val cmpInited: Boolean
        get() = PrinodexComposeRuntime.currentState is InitState.Initialized

    /**
     * A null context falls back to AppBuildInfo.application, and its applicationContext must be an
     * Application or the cast throws.
     */
    override fun init(context: Context?, mainActivityKClass: KClass<out Activity>) {
        // A null context falls back to AppBuildInfo.application.
        val application = if (context == null) AppBuildInfo.application else context
        // 注册 application 和 mainActivity 用于上下文注入
        initializePlatformContext(application.applicationContext as Application, mainActivityKClass.java)

        // Looked up on every init call, unlike the lazily cached debugApi and accountSPApi.
        val privatePolicyApi = ServiceLocator.getInstance().get(PrivatePolicyApi::class.java)
        // 初始化 CMP
        val state = ComposeRuntimeSetup.createRuntime(
            context = application!!,
            debugApi = debugApi,
            accountSPApi = accountSPApi,
            privatePolicyApi = privatePolicyApi
        )
        Logger2.info(TAG, "init.initializeSync.state = $state")
        Log.i(TAG, "init.initializeSync.state = $state")

        PrinodexDi.loadModule(calriNixDiModule)
        Logger2.info(TAG, "init load calriNixDiModule")

        // 读取 CMP 调试页依赖的路径
        val dataDir = application.dataDir.absolutePath
        // Android returns null here when shared storage is unavailable, which is why its debug
        // root below falls back to an empty path.
        val externalFileDir = application.getExternalFilesDir(null)

        // The three log paths are asserted with !! below, so any of them being null throws
        // NullPointerException and stops init before the debug provider is configured; only the
        // player debug path may be null.
        val log2 = StorageManager.LogPaths.iotLogDir
        val crash = StorageManager.LogPaths.errorLogDir
        val commercial = StorageManager.logPath
        val debugPlayIpcPath = StorageManager.iotDebugPath

        // 同步目录信息到 kmpbase
        PlatformLog.logDirectory = log2!!
        PlatformLog.adLogDirectory = commercial!!
        PlatformLog.crashLogDirectory = crash!!

        // The apply block makes the project config the receiver, so replaceRootDirectories below
        // acts on that config, while the decode flag goes through the provider itself.
        val provider = PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters)
        provider.requireProjectConfig().apply {

            // A device reporting only 32-bit ABIs keeps its current decoder setting; a device
            // listing both 32- and 64-bit ABIs, or only 64-bit ones, takes the else branch and
            // gets the hardware-priority flag.
            val has32BitAbi = Build.SUPPORTED_32_BIT_ABIS.isNotEmpty()
            val has64BitAbi = Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()
            // 仅支持 32 位 ABI 的设备保持软解，其余设备优先硬解
            if (has32BitAbi && !has64BitAbi) {
                // 已经是软解状态，不用管
            } else {
                // 设置为宁出错不软解
                provider.applyHardwarePriority(GwPlayerOption.HWDecFlag.GW_PLAYER_VIDEO_HWDEC_PRIORITY.flag)
            }

            // Replaces the debug browser roots with six fixed entries in this order; a missing
            // external files dir or player debug path becomes an empty string instead of being
            // dropped.
            replaceRootDirectories(
                buildList {
                    add(DebugRootDirectory("内部缓存", dataDir!!))
                    add(DebugRootDirectory("沙箱缓存", externalFileDir?.absolutePath ?: ""))
                    add(DebugRootDirectory("运行日志", log2))
                    add(DebugRootDirectory("崩溃日志", crash))
                    add(DebugRootDirectory("广告日志", commercial))
                    add(DebugRootDirectory("播放器调试/缓存", debugPlayIpcPath ?: ""))
                }
            )
        }
    }

    /**
     * Replaces the activity's content with the debug tool screen; the provider is resolved once,
     * outside the composition, so recompositions reuse the same instance.
     */
    override fun testComposeView(context: ComponentActivity, onBack: () -> Unit) {
        val container = PrinodexDi.container
        val provider = container.get(DebugConfigProvider::class, null, emptyDiParameters)
        context.setContent {
            MaterialTheme {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White),
                    verticalArrangement = Arrangement.Top
                ) {
                    // weight(1f) gives the Box whatever height the Column has left after the
                    // bottom Spacer, so the Spacer is never pushed off screen.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        provider.DebugToolMainScreenParent(onBack)
                    }

                    // 底部留出沉浸式状态栏高度
                    Spacer(
                        modifier = Modifier.height(
                            with(LocalDensity.current) {
                                // statusBarHeight is an Int, which toDp reads as pixels and
                                // converts with the current screen density.
                                context.statusBarHeight.toDp()
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * describe 是否调试模式
     */
    override fun debugModelEnable(): Boolean {
        // Resolves the provider on every call, so the flag is read fresh each time rather than
        // captured once.
        return PrinodexDi.container.get(DebugConfigProvider::class, null, emptyDiParameters).isDebugModelEnabled
    }

    /** 设备配网、蓝牙配网 UI */
    override fun bleScanDevicesDialog(
        context: Context,
        onIgnore: () -> Unit,
        onItemClick: (GwBleDevice) -> Unit,
        devices: StateFlow<List<GwBleDevice>>,
        @DrawableRes signalRes: Int
    ): View {
        // collectAsState subscribes only while the view is composed, so the list redraws on each
        // emission of devices once the caller attaches the view.
        val view = ComposeView(context)
        view.setContent {
            val deviceList = devices.collectAsState()
            BleScanDevicesDialogView(deviceList.value, onIgnore, onItemClick, signalRes)
        }
        return view
    }


    /**
     *describe 配网无鸣声Dialog
     */
    override fun netConfigNoSoundDialog(
        context: Context,
        keepWait: () -> Unit,
        noSound: () -> Unit
    ): View {
        val view = ComposeView(context)
        view.setContent {
            // remember keeps a single PromptScreen for the life of this composition instead of
            // fetching a new one from the container on every recomposition.
            val dlg = remember { PrinodexDi.container.get(PromptScreen::class, null, emptyDiParameters) }
            dlg.screen(keepWait, noSound)
        }
        return view
    }


    /**
     * describe 配网预授权Dialog
     */
    override fun netConfigPrePermissionDialog(
        context: Context,
        beanItems: StateFlow<List<FeatureItem>>,
        onCancel: () -> Unit,
        onSetting: () -> Unit,
        onItemClick: (FeatureItem) -> Unit
    ): View {
        val view = ComposeView(context)
        view.setContent {
            // Same pattern as the BLE dialog: each new list emitted by beanItems recomposes the
            // permission dialog.
            val siLi = beanItems.collectAsState()
            NetConfigPrePermission(siLi.value, onCancel, onSetting, onItemClick)
        }
        return view
    }

    /**
     * describe 新录像设置Screen
     */
    override fun newRecordSettingScreen(
        context: Context,
        deviceJson: StateFlow<String?>,
        formatRecord: Boolean,
        onBack: () -> Unit
    ): View {
        // ignoreUnknownKeys lets device JSON carry fields Device does not declare; the instance is
        // built once per call and shared by every recomposition.
        val json = Json {
            ignoreUnknownKeys = true
        }
        val view = ComposeView(context)
        view.setContent {
            val deviceService = remember {
                PrinodexDi.container.get(DeviceService::class, null, emptyDiParameters)
            }

            val deviceJsonState = deviceJson.collectAsState()
            val deviceJsonText = deviceJsonState.value
            // Null or empty text shows nothing until a non-empty value arrives; text that is not
            // valid Device JSON makes decodeFromString throw during composition.
            if (!deviceJsonText.isNullOrEmpty()) {
                val device = json.decodeFromString<Device>(deviceJsonText)
                // The route's completion lambda is the only path to the caller's onBack.
                deviceService.show(
                    DeviceRouter.RecordSetting(
                        device = device,
                        autoFormat = formatRecord
                    )
                ) { onBack() }
            }
        }
        return view
    }

    /**
     * Only delegates to the IComposeApi default implementation.
     */
    override fun onMount() {
        super.onMount()
    }

    /**
     * Only delegates to the IComposeApi default implementation.
     */
    override fun onUnmount() {
        super.onUnmount()
    }

    /**
     * Shows the account home screen and finishes the activity on back or after a successful
     * post-login hand-off.
     */
    override fun renderAccountScreen(activity: ComponentActivity, ability: LoginApi2) {

        val accountManager: AccountManager = PrinodexDi.container.get(AccountManager::class, null, emptyDiParameters)

        // Set before the listener and content are installed, so the login screen uses the caller's
        // LoginApi2.
        accountManager.loginApi = ability

        accountManager.setOnLoginSuccessListener {
            Logger2.info(TAG, "认证成功")

            job?.cancel()

            // Tied to the activity's lifecycleScope, so the wait is cancelled if the activity is
            // destroyed first.
            job = activity.lifecycleScope.launch(Dispatchers.Main) {

                // 获取登录成功信息
                val accountInfo = accountManager.loginStateFlow.filterNotNull().firstOrNull() ?: return@launch
                Logger2.info(TAG, "登录成功：$accountInfo")

                // The activity finishes only when handlePostLoginSuccess returns true, using the
                // same animation resource for enter and exit.
                if (handlePostLoginSuccess(accountInfo, accountManager)) {
                    activity.finish()
                    activity.overridePendingTransition(R.anim.animIdc, R.anim.animIdc)
                }
            }

        }

        activity.setContent {
            accountManager.Content(AccountRouter.Home) {
                // onBack
                activity.finish()
            }
        }

    }

    /**
     * 使用示例：显示指定设备的消息通知界面，关闭时返回最新的消息免打扰状态值
     * @param deviceId 设备ID
     * @param onRefreshAlmEvtNoDisturb 消息通知界面关闭后的新的免打扰状态值，缓存最新状态，必须调用。
     */
    override fun renderMsgNotifyScreen(
        activity: ComponentActivity,
        deviceId: String,
        onRefreshAlmEvtNoDisturb: (Int?) -> Unit
    ) {
        // The completion value, possibly null, reaches onRefreshAlmEvtNoDisturb before the
        // activity finishes, so the caller can cache it first.
        activity.setContent {
            val deviceService = remember {
                PrinodexDi.container.get(DeviceService::class, null, emptyDiParameters)
            }

            deviceService.show(
                DeviceRouter.MsgNotify(deviceId)
            ) {
                Logger2.info(TAG, "当前通知物模型开关值：$it")
                onRefreshAlmEvtNoDisturb(it)
                activity.finish()
            }
        }
    }

    /**
     * 处理登录成功后的业务逻辑
     * @return 是否成功加载
     */
    suspend fun handlePostLoginSuccess(
        accountInfo: AccountInfoEntity,
        accountManager: AccountManager
    ): Boolean {
        // 初始化插件和注册 SDK
        val iAppShellApi = ServiceLocator.getInstance().get(IAppShellApi::class.java) ?: return false
        // Reaching this line means IAppShellApi was found; otherwise the method has already
        // returned false and saved nothing.
        Logger2.info(TAG, "初始化AdSdk、注册TSDK、注册GSDK")
        val userId = accountInfo.loginInfo.userId?.rawValue()
        val sessionId = accountInfo.loginInfo.sessionId?.rawValue()
        // If userId is null or does not parse as an Int, this whole block is skipped, leaving user
        // id, session, VAS token and crash user id unsaved, but the login continues.
        userId?.toIntOrNull()?.let {
            // The saved id is the string form of IntBits.clearSignBit's result with a leading "0",
            // and this prefixed id is reused for the VAS token and CrashSdk.
            val newUserId = "0" + IntBits.clearSignBit(it)
            HttpRegistrant.getInstance().saveUserIdAndSessionId(newUserId, sessionId)
            val vasToken = accountInfo.loginInfo.vcode1?.rawValue()
            val vasSecret = accountInfo.loginInfo.vcode2?.rawValue()
            saveVasToken(newUserId, sessionId, vasToken, vasSecret)
            CrashSdk.setUserId(newUserId)
        }
        HttpRegistrant.getInstance().saveIsToLogin(true)
        // The safe call skips saving access info when no AccountMgrApi service is registered.
        ServiceLocator.getInstance().getService(AccountMgrApi::class.java)?.setAccessInfo(accountInfo.loginInfo.accessId.rawValue(), accountInfo.loginInfo.accessToken.rawValue())
        refreshUserInfo(accountManager)

        // The three SDK calls run in this fixed order after the credentials above are saved.
        iAppShellApi.initAdSdk()
        iAppShellApi.registerTSDK()
        iAppShellApi.registerGSDK()
        // 同步设备列表
        syncPostLoginData()

        Logger2.info(TAG, "进入首页")
        // 登录成功 - 需要完成打开首页动作
        iAppShellApi.startMainActivity(AppBuildInfo.application)

        return true
    }

    /**
     * 同步设备列表，完成后刷新增值服务状态
     */
    private fun syncPostLoginData() {
        // Without ISyncDevTaskApi the sync is skipped and logged, so no VAS refresh follows
        // either.
        val syncDevTaskApi = ServiceLocator.getInstance().get(ISyncDevTaskApi::class.java)
        if (syncDevTaskApi == null) {
            Logger2.error(TAG, "登录成功后无法获取 ISyncDevTaskApi")
            return
        }
        Logger2.info(TAG, "同步设备信息")
        // Only onCompleted sends the broadcast and refreshes VAS state; onError just logs, so a
        // failed sync leaves VAS state unrefreshed.
        syncDevTaskApi.syncAllDevise(object : TaskCallback {
            override fun onStart() {
                super.onStart()
            }

            override fun onCompleted() {
                AppBuildInfo.application.sendBroadcast(Intent("com.prinodex.loadding.contants"))
                //加载完更新vas状态
                refreshPostLoginVasState()
            }

            override fun onError(errorCode: String, throwable: Throwable?) {
                Logger2.error(TAG, "登录后同步设备失败，errorCode=$errorCode, message=${throwable?.message}")
            }

        })
    }

    /**
     * 刷新登录后设备的增值服务状态
     */
    private fun refreshPostLoginVasState() {
        Logger2.info(TAG, "刷新登录后设备的增值服务状态")
        // Three early exits follow: no service, an area without VAS support, or an empty device id
        // string; only otherwise is updateDevVasState called.
        val aiDocApi = ServiceLocator.getInstance().get(IDevVasAndCloudApi::class.java)
        if(aiDocApi == null) return
        if(aiDocApi.isAreaSupportVas().not()) return

        val deviceStr = aiDocApi.getDeviceIdsStr()
        if (deviceStr.isEmpty()) return
        aiDocApi.updateDevVasState(deviceStr, null)

    }

    /**
     * 四个字段都不为空时拼接为增值服务 token，否则保存空串
     */
    fun saveVasToken(userId: String?, sessionId: String?, vasToken: String?, vasSecret: String?) {
        // If any field is null or empty, an empty token is saved instead, replacing any earlier
        // one; with all four present, the token is 4 × 8 = 32 characters.
        val token = if (!userId.isNullOrEmpty() && !sessionId.isNullOrEmpty() && !vasToken.isNullOrEmpty()
            && !vasSecret.isNullOrEmpty()
        ) {
            // Each field is read as a number and written as 8 hex digits, then joined in the order userId,
            // sessionId, vasToken, vasSecret with no separator, as the account login saves the VAS token.
            listOf(userId, sessionId, vasToken, vasSecret).joinToString("") {
                AppUtils.toHex8(NumberParser.parseIntSafe(it))
            }
        } else {
            ""
        }
        // Runs in both branches, so every call overwrites the stored token.
        HttpRegistrant.getInstance().saveVasToken(token)
    }

    /**
     * Resolves DeviceService on every call and suspends until its write returns.
     */
    override suspend fun writeDefaultScheduledPush(payload: String) {
        val deviceService = PrinodexDi.container.get(DeviceService::class, null, emptyDiParameters)
        deviceService.writeDefaultScheduledPush(payload)
    }

    override fun setLanguage(language: String) {
        PrinodexLocale.updateCurrent(language)
    }

    override fun registerMessageDispatcher() {
        registerPrinodexIoTModelRepo()
    }

    override fun openCalriNixAgent(activity: ComponentActivity, accessId: String, sessionId: String?, deviceId: String?) {
        // Trims the id and keeps it only if it parses as a Long: " 12345 " becomes "12345", while
        // "abc" or a blank id become null.
        val normalizedAccessId = accessId.trim().takeIf { it.toLongOrNull() != null }
        if (normalizedAccessId == null) {
            Logger2.error(TAG, "openCalriNixAgent invalid accessId, finish host page")
            // An invalid id closes the host activity at once, so no screen is shown.
            activity.finish()
            return
        }

        Logger2.info(TAG, "openCalriNixAgent accessId:$normalizedAccessId hasSessionId:${!sessionId.isNullOrEmpty()} deviceId:$deviceId")
        // The bridge stores a null deviceId as an empty string, while the request below keeps the
        // original, possibly null, value.
        CalriNixHostBridge.updateCurrentDeviceId(deviceId.orEmpty())
        val request = CalriNixRequest(
            CalriNixPrompt(normalizedAccessId),
            sessionId,
            deviceId,
            emptyList()
        )
        // The request is built once, before setContent, so every recomposition reuses the same
        // CalriNixRequest.
        activity.setContent {
            CalriNixBridgeScreen(
                onBack = { activity.finish() },
                request = request
            )
        }
    }
}
