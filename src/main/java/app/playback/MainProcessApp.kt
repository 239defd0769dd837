/*
 * Runs the main process's startup sequence when the app is created: HTTP mode, statistics,
 * lifecycle listeners, key-value stores, language handling, network and account SDKs, service
 * registrations and push. The order is fixed, and later steps read state that earlier steps set.
 * Whether the plugin API reports the Prinodex app, or is missing, decides whether the device SDK,
 * the media player and exit-on-language-change are set up. Privacy-policy consent gates crash
 * setup, statistics and the launcher-icon update on background. Two nested listeners react to
 * ProcessLifecycleManager foreground and background events.
 */
package app.playback

import android.app.Application
import android.os.Process
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import account.GsdkRegistrar
import app.guest.GuestUnboundLifecycle
import app.lifecycle.CustomerServiceLifecycleListener
import activitytracker.ActivityTracker
import app.account2.AccountApiRegistry
import app.account6.AccountServiceRegistrar
import app.account7.PluginApiCheck
import app.app.AppBuildInfo
import app.browser.BrowserInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.device2.ServerHostUrl
import app.device3.DeviceInfo2
import app.executor.DefaultTaskExecutor
import app.fileutil.FileUtils2
import app.keyvalue.StorageManager
import app.kvstore.KeyValueManager
import app.language.LanguageManager
import app.lifecycle2.AppLifecycleAdapter
import app.locale2.LocaleUtils
import app.logsystem.LogSystemComponent
import app.monitor.MonitorCompoInstaller
import app.statistics.StatisticsKits
import app.tag.AppTagUtils
import com.gw.player.kits.GWPSdk
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landalia.AppContextInitor
import com.landalia.GSdkInitor
import com.landalia.PolicyAgreedInitor
import com.landalia.api_backstage_task.api.ICrashInitApi
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_operation.ad.sa.IAdSAReportApi
import com.landalia.api_webview.shopping_mall.IShoppingMallApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.lib_base_architecture.trash.mvvm.livedatabus.LiveDataBus
import com.landalia.lib_district_code.DistrictCodeManager
import com.cydara.entity.HttpMode
import com.cydara.http.HttpRegistrant
import com.p2p.core.MediaPlayer
import com.prinodex.cmp.api_compose.IComposeApi
import com.prinodex.component_modules.api_plugin.IPluginApi
import httpconfig.HttpConfig
import io.reactivex.plugins.RxJavaPlugins
import launcher.LauncherIconUtils
import net.ellazo.DeviceIdProvider
import logging.Logger2
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import zb.ToastCallbackManager
import moduleinit.ModuleInitializer
import constants.ConfigInitializer
import java.io.File

class MainProcessApp : AppLifecycleListener {

    /**
     * Set as the first step of onAppCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Application

    class ForegroundCheckListener(
        val pluginApi: com.prinodex.component_modules.api_plugin.IPluginApi?
    ) : AppLifecycleAdapter() {
        /**
         * 3 × 60 × 1000 = 180000 ms, the shortest background stay that counts as a wake-up.
         */
        val foregroundDelayMs: Long = 3 * 60 * 1000L

        override fun onForeground() {
            var bgMillis = ProcessLifecycleManager.getBackgroundTime()
            // A background time of zero or less skips the check. Example: the app went to
            // background at T and returns at T+200000, and 200000 ≥ 180000, so the device
            // commander is notified.
            if (bgMillis > 0 && System.currentTimeMillis() - bgMillis >= foregroundDelayMs) {
                // 前台唤醒
                val api = pluginApi
                // A missing plugin API is handled like the Prinodex app, the same rule used for the
                // SDK and MediaPlayer setup in onAppCreate.
                if (api == null || api.isPrinodexApp()) {
                    command.DeviceCommander.getInstance().onAppForeground()
                }
            }
        }
    }

    /**
     * Runs on every move to background and applies the launcher icon only once the privacy policy
     * is agreed; a missing policy API counts as not agreed.
     */
    class BackgroundCleanupListener() : AppLifecycleAdapter() {
        override fun onBackground() {
            val privatePolicyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)
            if (privatePolicyApi == null || !privatePolicyApi.hasAgreedPrivatePolicy()) {
                return
            }
            LauncherIconUtils.applyLauncherIcon(AppBuildInfo.application)
        }
    }

    override fun onAppCreate(application: android.app.Application) {
        this.appContext = application
        // Runs first so HttpConfig.mode is set before any HTTP setup below. Without a compose
        // API the mode is RELEASE.
        initComposeApi(application)
        Logger2.setEnabled(true)
        //记录启动时间
        val iadSAReportApi = ServiceLocator.getInstance().getApi(IAdSAReportApi::class.java);
        if (iadSAReportApi != null) {
            iadSAReportApi.initAppLaunchTime(System.currentTimeMillis())
        };

        initStatistics()

        val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java);
        if (PluginApiCheck.isPrinodexApp(pluginApi)) {
            ActivityTracker.start(appContext, com.landalia.ui.MainActivity::class.java)
        }

        //前台
        ProcessLifecycleManager.addListener(ForegroundCheckListener(pluginApi))
        //后台
        ProcessLifecycleManager.addListener(BackgroundCleanupListener())

        Logger2.info(TAG, "pluginApi = $pluginApi, isPrinodexApp = ${pluginApi?.isPrinodexApp()}" );
        // A null plugin API counts as the Prinodex app here, so the SDK and its activity callbacks
        // are set up when no plugin API is registered.
        if (pluginApi == null || pluginApi.isPrinodexApp()) {
            //初始化Gwell SDK
            GSdkInitor.getInstance().init(appContext);
            application.registerActivityLifecycleCallbacks(GsdkRegistrar())
        }
        application.registerActivityLifecycleCallbacks(GuestUnboundLifecycle())
        application.registerActivityLifecycleCallbacks(CustomerServiceLifecycleListener())

        val keyValueManager = KeyValueManager

        val startTime = System.currentTimeMillis()
        Logger2.info(TAG, "startTime = $startTime");
        // Must run before the stores below are opened, so they find the migrated files at
        // StorageManager.getKeyValuePath().
        migrateMmkvFiles()
        // Logs the elapsed migration time in ms, not an end timestamp.
        Logger2.info(TAG, "endTime = ${System.currentTimeMillis() - startTime}");

        // Opens six named stores in one shared directory; code that reads these file names relies
        // on this having run.
        keyValueManager.getInstance().init(appContext, StorageManager.getKeyValuePath(), "raltara");
        keyValueManager.getInstance().init(appContext,StorageManager.getKeyValuePath(), "account_shared");
        keyValueManager.getInstance().init(appContext, StorageManager.getKeyValuePath(), "deviceinfo")
        keyValueManager.getInstance().init(appContext, StorageManager.getKeyValuePath(), "raltara_debug");
        keyValueManager.getInstance().init(appContext, StorageManager.getKeyValuePath(), "push");
        keyValueManager.getInstance().init(appContext, StorageManager.getKeyValuePath(), "vas");

        // Without a doc path no language listener is installed, so a language change then neither
        // exits the process nor syncs the compose API.
        if (StorageManager.hasDocPath()) {
            if (PluginApiCheck.isPrinodexApp(pluginApi)) {
                XlogInitializer.init()
                //存储限制，给G网控件/G网sdk的缓存目录设置上限
                GWPSdk.setWorkDirLimitSize(500L * 1024L * 1024L)
                LanguageManager.init(appContext)
                // In the Prinodex app a language change ends the process instead of updating in
                // place. Otherwise the new language is only passed on to the compose API.
                LanguageManager.addListener {
                    // 切换语言后结束进程
                    exitProcess();
                }
            }else {
                LanguageManager.init(appContext)
                LanguageManager.addListener {
                    syncLanguage()
                }
            }
        }

        // Precondition: ZenreVanAppConfig must be initialized before onAppCreate, because its app id
        // and token are needed next. Otherwise startup stops here with an exception.
        if (!zenrevan.ZenreVanAppConfig.isInitialized()) {
            Logger2.error(TAG, "please set ZenreVanAppConfig first")
            throw Exception("please set HttpAppConfig first")
        }
        // The app id and token are read only after the check above has passed.
        net.ellazo.SdkConfig.getInstance().init(
            appContext,
            zenrevan.ZenreVanAppConfig.getAppId(),
            zenrevan.ZenreVanAppConfig.getAppToken(),
            AppBuildInfo.versionName
        );

        com.cydara.http.HttpRegistrant.getInstance().addHttpResultInterceptor(SessionErrorInterceptor)
        val iDebugApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
        // Host URL overrides apply only when a debug API is registered and returns a map;
        // otherwise the HTTP SDK keeps its own hosts.
        val gWebHostUrlMap = iDebugApi?.getGWebHostUrlMap()
        if (gWebHostUrlMap != null) {
            HttpRegistrant.getInstance().initHostUrl(gWebHostUrlMap);
        }
        Logger2.info(TAG,"G http sdk init end");

        // Services looked up earlier in this method, such as IPluginApi and IComposeApi, must
        // already be in ServiceLocator, since these registrations come later.
        AccountServiceRegistrar.registerServices()

        ApiRegistrar.registerApis();
        AccountApiRegistry.registerApis()
        LogSystemComponent.mount()
        MonitorCompoInstaller.install()

        // 初始化模块
        ConfigInitializer.initialize()
        val offlinePushInitApi = ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java)
        // This check needs a plugin API that reports Prinodex, unlike the checks above. With no
        // plugin API the push callback is not set up.
        if (offlinePushInitApi != null && pluginApi != null && pluginApi.isPrinodexApp()) {
            offlinePushInitApi.initJPushCallback()
            offlinePushInitApi.initPush()
        }

        LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true)

        //初始化MediaPlayer
        if (pluginApi == null || pluginApi.isPrinodexApp()) {
            // The MediaPlayer singleton is built on a new thread, so its construction runs apart
            // from the rest of onAppCreate.
            Thread { initMediaPlayer() }.start()
        }
        DistrictCodeManager.getInstance()
        // 开启调试模式
        LiveDataBus.getInstance().setDebug(true).setExecutor(DefaultTaskExecutor())


        AppContextInitor.getInstance().init(appContext)

        val accountMgrApi = ServiceLocator.getInstance().getApi(AccountMgrApi::class.java)
        // Falls back to the YOSEE instance when there is no account API or it returns null.
        val accountMgr =
            accountMgrApi?.getAccountMgr() ?: com.fenrevo.iotvideo.accountmgr.AccountMgrInstance.YOSEE.get()
        val packageName = application.packageName
        accountMgr.init(
            "",
            packageName,
            AppBuildInfo.versionName,
            1,
            AppBuildInfo.isTestEnv,
            "",
            LocaleUtils.getCountryCode(),
            IoTVideoAbilityImpl
        )

        val debugApi = ServiceLocator.getInstance().getApi(IDebugApi::class.java)
        val hostUrl = debugApi?.getHostUrl()
        // Without a debug API or an open API URL the account manager keeps its default base URL.
        hostUrl?.getOpenApiUrl()?.let { accountMgr.setBaseUrl(it) }
        accountMgr.setGlobalUniqueId(DeviceIdProvider.getInstance().getDeviceId())

        val appTag = AppTagUtils.getAppTag()
        // With no debug API, all three URLs passed here are null.
        val serverUrl = ServerHostUrl(hostUrl?.getCustomServiceUrl(), hostUrl?.getOpenApiUrl(), hostUrl?.getPlaybackUrl())
        IoTVideoAbilityImpl.configure(appTag, serverUrl, 15)


        // Debug builds keep RxJava's default, where undeliverable errors reach the thread's
        // uncaught exception handler; release builds only log them.
        if (!AppBuildInfo.isDebug) {
            // RxJava 全局异常处理
            RxJavaPlugins.setErrorHandler { onRxJavaError(it) }
        }


        val iPrivatePolicyApi = ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)
        // The == true comparison treats a missing policy API the same as no consent, so
        // statistics, crash setup and the ANDROID_ID log are all skipped.
        if (iPrivatePolicyApi?.hasAgreedPrivatePolicy() == true) {
            StatisticsInitializer.initStatistics()
            val crashApi = ServiceLocator.getInstance().getApi(ICrashInitApi::class.java)
            crashApi?.initCrash()
            PolicyAgreedInitor.init()
            val androidID = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            val configMap = AppBuildInfo.getConfigMap();
            val nightMode = AppCompatDelegate.getDefaultNightMode()
            val deviceInfo = DeviceInfo2.getInfoMap()
            Logger2.info(TAG, "androidId:$androidID, \n AppInfo:$configMap, \n nightMode:$nightMode, \n deviceInfo:$deviceInfo")
        }

        ModuleInitializer.initialize()
        // Every toast text is passed to logCallStackIfMatch from here on.
        ToastCallbackManager.registerCallback(Companion::logCallStackIfMatch)
        val shoppingMallApi = ServiceLocator.getInstance().getApi(IShoppingMallApi::class.java)
        shoppingMallApi?.initShoppingMallSdk()
        Logger2.info(TAG, "systemBrowserInfo:" + BrowserInfo.collectUserAgentInfo(appContext))
    }


    /**
     * Example: a compose API whose debugModelEnable() is true sets HttpMode.DEBUG; a false result
     * or no compose API sets RELEASE.
     */
    protected fun initComposeApi(application: android.app.Application) {
        val composeApi = ServiceLocator.getInstance().getApi(IComposeApi::class.java)
        if (composeApi != null) {
            composeApi.init(application, com.landalia.ui.MainActivity::class)
        }
        HttpConfig.mode = if (composeApi != null && composeApi.debugModelEnable()) HttpMode.DEBUG else HttpMode.RELEASE
    }


    protected fun initStatistics() {
        // Reads appContext, so it has to run after onAppCreate assigns it.
        StatisticsKits.init(appContext, AppBuildInfo.isDebug, AppBuildInfo.isTestEnv)
    }

    /**
     * 将 files/mmkv 下的旧数据复制到 StorageManager.getKeyValuePath(), 复制成功后删除旧目录
     */
    protected fun migrateMmkvFiles() {
        val oldFile = File(AppBuildInfo.application.filesDir.absolutePath + "/mmkv")
        Logger2.info(TAG,"mmkv: copy to new path, oldFile = ${oldFile.absolutePath}");
        if (oldFile.exists()) {
            val copyResult =
                FileUtils2.copyDirectory(oldFile.absolutePath, StorageManager.getKeyValuePath())
            Logger2.info(TAG,"mmkv: copy to new path, copyResult = $copyResult");
            // On a failed copy the old directory stays, so the next launch finds it and copies
            // again.
            if (copyResult) {
                FileUtils2.deleteFileOrDirectory(oldFile)
            }
        }
    }

    /**
     * 结束所有页面并退出进程
     */
    private fun exitProcess() {
        ActivityTracker.finishAllActivities();
        exitProcessNormally();
    }


    private fun exitProcessNormally() {
        // The throw below runs only if both killProcess and System.exit return.
        Process.killProcess(Process.myPid());
        System.exit(0);
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    companion object {
        private const val TAG = "MainProcessApp"

        private fun initMediaPlayer() {
            // Builds the MediaPlayer singleton up front; nothing is done with the returned
            // instance.
            MediaPlayer.getInstance()
        }


        fun onRxJavaError(e: Throwable) {
            // Only the message is logged, with no stack trace, and the error goes no further.
            Logger2.error(TAG, "rxJava error handler throwable:${e.message}")
        }

        private fun syncLanguage() {
            // Called after each language change that happens outside the Prinodex app.
            val countryCode = LanguageManager.getCurrentLanguage()
            Logger2.info(TAG,"language: $countryCode");
            val composeApi: IComposeApi? = ServiceLocator.getInstance().getApi(IComposeApi::class.java)
            if (composeApi != null) {
                composeApi.setLanguage(countryCode)
            }
        }

        /**
         * 当文本包含这些错误码时, 打印出当前的调用堆栈
         */
        private fun logCallStackIfMatch(toastString: String?) {
            if (toastString != null) {
                // Matching is by substring, so a toast that contains one of these codes inside
                // longer text also logs.
                if (
                    toastString.contains("10901027") || toastString.contains("11002") || toastString.contains("10905005")
                ) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("$toastString call stack: \n")
                    // The captured trace also holds the frames of getStackTrace and of this
                    // callback, and each element is appended after a tab with no line break.
                    val elements = Thread.currentThread().stackTrace
                    if (elements != null) {
                        for (element in elements) {
                            stringBuilder.append("\t$element")
                        }
                    }
                    Logger2.error(TAG, stringBuilder.toString())
                }
            }
        }
    }
}
