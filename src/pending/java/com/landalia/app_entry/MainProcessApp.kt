/*
 * Brings up the main process in a fixed order: base libraries, lifecycle observers, named
 * key-value stores and data migration, the HTTP SDK, component APIs and feature modules, then the
 * account and video-cloud SDKs. Statistics and crash collection start only after privacy-policy
 * agreement. Each step reads shared settings from AppContextHolder, and later steps depend on
 * earlier ones: the account manager takes the global id, and the redirect callback shares the
 * test-server flag. A missing HTTP configuration stops initialization with an exception.
 */
package com.landalia.app_entry

import aicognition.AiCognitionInitor
import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.context.AppContextHolder
import logger.AppLogger
import appmeta.ChannelHelper
import appmeta.RegionHelper
import baselib.BaseLibInitor
import busbinding.PageBindingStore
import clouddisk.CloudDiskInitor
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.GSdkInitor
import com.landalia.IoTSdkInitor
import com.landalia.api_backstage_task.api.ICrashInitApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.lib_base_architecture.trash.mvvm.livedatabus.LiveDataBus
import com.landalia.lib_district_code.DistrictCodeManager
import com.landalia.lib_key_value.GwKeyValueManager
import com.landalia.ui.MainActivity
import com.cydara.entity.HttpMode
import com.cydara.http.HttpSender
import com.p2p.core.MediaPlayer
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.fenrevo.iotvideo.vas.VasMgr
import compoapi.CompoApiInitor
import compoextra.ExtraCompoInitor
import compolocal.LocalCompoInitor
import errorcode.ErrorCodeMonitor
import fileutil.FileUtils
import finalinit.FinalInitTask
import httpclient.GlobalIdProvider
import httpclient.HttpSdk
import httpenv.AppConfig
import httpsdk.HttpAppConfigHolder
import io.reactivex.plugins.RxJavaPlugins
import kvpath.KeyValuePathProvider
import mainpage.MainPageRegistry
import app.componentlocator.ServiceLocator
import smartface.SmartFaceInitor
import startup.StartupTask
import sysinfo.SystemInfo
import java.io.File

class MainProcessApp : ApplicationInitializer {
    override lateinit var appContext: Application

    override fun initialize(application: Application) {
        // Set first, because initBaseConfig and later steps read appContext, and reading a
        // lateinit before it is set would throw.
        appContext = application
        // 设置 Log 是否需要写入文件
        AppLogger.setWriteToFile(true)
        // The mode read here later decides whether statistics start in debug mode.
        AppConfig.httpMode = HttpSender.getInstance().getHttpMode(application)

        initBaseConfig()

        // ---------------------------------------------------------------------------------------- //
        MainPageRegistry.register(appContext, MainActivity::class.java)

        // ---------------------------------------------------------------------------------------- //
        ProcessLifecycleManager.addObserver(ForegroundTimeoutObserver())
        // This observer runs background tasks only after privacy agreement, which matches the gate
        // further down.
        ProcessLifecycleManager.addObserver(BackgroundPrivacyObserver())
        GSdkInitor.getInstance().init(appContext)
        // Each call opens a named store under the same path; AlbumSPUtils reads "raltara".
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "raltara"
        )
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "account_shared"
        )
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "deviceinfo"
        )
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "raltara_debug"
        )
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "push"
        )
        GwKeyValueManager.getInstance().init(
            appContext,
            KeyValuePathProvider.getKeyValuePath(),
            "vas"
        )
        val startTime = System.currentTimeMillis()
        AppLogger.i("MainProcessApp", "startTime = $startTime")
        // The second log line records elapsed milliseconds, not an end timestamp.
        migrateMmkvFiles()
        AppLogger.i("MainProcessApp", "endTime = " + (System.currentTimeMillis() - startTime))
        if (KeyValuePathProvider.isStartupTaskEnabled()) {
            StartupTask.run()
        }
        // Throwing here aborts initialize, so none of the later SDKs or modules are set up.
        if (!HttpAppConfigHolder.isConfigured()) {
            AppLogger.e("MainProcessApp", "please set ZenreVanAppConfig first")
            throw Exception("please set HttpAppConfig first")
        }
        // Uses the app and server configs checked just above, together with the app id.
        HttpSdk.getInstance().init(
            appContext,
            HttpAppConfigHolder.getAppConfig(),
            HttpAppConfigHolder.getServerConfig(), AppContextHolder.appId
        )

        AppLogger.i("MainProcessApp", "G http sdk init end")
        // 全局初始化本地的组件 api
        CompoApiInitor.init()
        LocalCompoInitor.init()
        ExtraCompoInitor.init()
        // 智脸
        SmartFaceInitor.init()
        // 云盘
        CloudDiskInitor.init()
        // AI 认知
        AiCognitionInitor.init()
        val push = ServiceLocator.getInstance().getApi(IPushApi::class.java)
        push?.initModuleInApp()

        LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true)
        // The thread is not joined, so initialization carries on while the player instance is
        // created in parallel.
        val t = Thread { initMediaPlayer() }
        t.start()

        // 地区表
        DistrictCodeManager.init()
        // 存储和页面绑定的关系
        LiveDataBus.getInstanceLazy()
            .setAutoRemove(true)
            .setBindingStore(PageBindingStore())
        IoTSdkInitor.getLazy()
            .init(appContext)
        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        // 腾讯SAAS 账号sdk 初始化。
        val accountMgr = accountMgrApi?.getAccountMgr() ?: AccountMgrInstance.YOSEE.get()

        accountMgr.init("",application.packageName,AppContextHolder.appId, 1,AppContextHolder.appSecret,"", RegionHelper.getRegionCode())
        val debugApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
        // Without a debug API this is false and the default base URL stays.
        val isVPaasTestServerUrl = debugApi?.getVPaasTestServerConfig()?:false
        if (isVPaasTestServerUrl){
            // This is the same host that RedirectInterceptorCallback returns for SAAS_VAS
            // redirects when it is given this flag.
            accountMgr.setBaseUrl("https://test-openapi.iot-service.example")
        }
        val globalId = GlobalIdProvider.getInstance().getGlobalUniqueId()
        accountMgr.setGlobalUniqueId(globalId)
        accountMgr.setInterceptorCallback(RedirectInterceptorCallback(isVPaasTestServerUrl))
        //视频云初始化
        VasMgr.init()

        // 初始化 RxJava 的全局异常捕获
        if (!AppContextHolder.isDebug){
            // Only non-debug builds get this handler, which logs the message and swallows the
            // error; debug builds keep RxJava's default handling.
            RxJavaPlugins.setErrorHandler { throwable ->
                AppLogger.e("MainProcessApp","rxJava error handler throwable:"+throwable?.message)
            }
        }

        // 已同意隐私政策时初始化统计与崩溃收集
        val privatePolicyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)
        val privatePolicyAgreed = privatePolicyApi?.hasAgreedPrivatePolicy()?:false
        // A missing API counts as not agreed, so statistics and crash collection stay off for this
        // run.
        if (privatePolicyAgreed){
            SA.init(AppContextHolder.getAppContext(), AppConfig.httpMode == HttpMode.DEBUG, ChannelHelper.getChannel(
                AppContextHolder.getAppContext()), AppContextHolder.appId)
            ServiceLocator.getInstance().getApi(ICrashInitApi::class.java)?.initCrash()
        }
        FinalInitTask.run()
        // 出现指定错误码时记录调用堆栈
        ErrorCodeMonitor.setListener { it?.let { logCallStackForError(it) } }
        AppLogger.i("MainProcessApp", AppContextHolder.getVersionName()
                + ", nightMode:" + AppCompatDelegate.getDefaultNightMode() + ", " + SystemInfo.getSummary())
    }

    companion object {

        fun initMediaPlayer() {
            // Only touches the singleton, forcing its creation on the calling thread.
            MediaPlayer.getInstance()
        }

        // 对指定错误码打印函数调用堆栈
        private fun logCallStackForError(error: String?) {
            // Matches a substring anywhere in the text, so "err 110023" contains "11002" and is
            // logged too.
            if (error != null && (error.contains("10901027") || error.contains("11002") || error.contains("10905005"))) {
                val sb = StringBuilder()
                sb.append("$error call stack: \n")
                // The trace belongs to the thread that fired the listener, and it begins with the
                // getStackTrace frames themselves.
                val stackElements = Thread.currentThread().stackTrace
                for (element in stackElements) {
                    // Frames are tab-separated with no newline, so the whole stack prints on one
                    // line after the header.
                    sb.append("\t$element")
                }
                AppLogger.e("MainProcessApp", sb.toString())
            }
        }
    }

    /**
     * Must run after appContext is assigned, since it passes appContext on.
     */
    fun initBaseConfig() {
        // 基础库初始化
        BaseLibInitor.init(
            appContext,
            AppContextHolder.isDebug,
            AppContextHolder.appSecret
        )
    }

    fun migrateMmkvFiles() {
        val oldFile = File(AppContextHolder.getAppContext().filesDir.absolutePath + "/mmkv")
        AppLogger.i("MainProcessApp", "mmkv: copy to new path, oldFile = ${oldFile.absolutePath}")
        if (oldFile.exists()) {
            val result = FileUtils.copyDir(oldFile.absolutePath, KeyValuePathProvider.getKeyValuePath())
            AppLogger.i("MainProcessApp", "mmkv: copy to new path, copyResult = $result")
            // The old directory is deleted only after a successful copy, so a failed copy leaves
            // it in place to be tried again on the next initialize.
            if (result) {
                FileUtils.deleteFile(oldFile)
            }
        }
    }
}
