/*
 * Builds and starts the Compose runtime from app-side services. createRuntime gathers host urls,
 * log and cache paths, locale, channel, policy urls and the device id into three config objects.
 * It hands them to PrinodexComposeRuntime.initializeBlocking and returns the resulting InitState.
 * The runtime calls back into the app through lambdas stored in those configs: to rebuild app init
 * info, read the alarm web server url, open web views, report tracking events and handle kick-off.
 * Each lambda looks up what it needs at call time rather than capturing it here.
 */
package app.setup

import android.content.Context
import androidx.fragment.app.FragmentActivity
import activitytracker.ActivityTracker
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.keyvalue.StorageManager
import app.utils.DensityUtils
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.base_gw_utils.version.VersionUtils
import com.landalia.base_statistics.sa.kits.SA
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.widget_webview.jsinterface.WebViewPostMsgListener
import com.prinodex.kmpbase.common.entity.AppChannel
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.common.entity.tracking.TrackingData
import com.prinodex.kmpbase.common.webview.WebViewConfig
import com.prinodex.kmpbase.common.webview.WebViewTarget
import com.prinodex.kmpbase.common.webview.WebViewType
import com.prinodex.kmpbase.logger.GWLogInitializerConfig
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import net.ellazo.DeviceIdProvider
import java.util.Locale

/**
 * Compose 运行时初始化装配。
 *
 */
object ComposeRuntimeSetup {

    /**
     * 创建 Compose 运行时。
     *
     * @param context Application Context
     * @param debugApi 调试 API
     * @param accountSPApi 账户 SP API
     * @param privatePolicyApi 隐私政策 API
     */
    fun createRuntime(
        context: Context,
        debugApi: IDebugApi?,
        accountSPApi: AccountSPApi?,
        privatePolicyApi: PrivatePolicyApi?
    ): InitState {
        // 构造新模块数据层配置


        val appInitInfoProvider: () -> AppInitInfo = { createDataConfig(context, accountSPApi) }
        // The init-info provider and the web-server url are passed as lambdas, so each read by the
        // runtime sees the account and url current at that moment. The four host urls, by
        // contrast, are read once here and become empty strings when the debug service or its host
        // urls are null.
        val accountMgrConfig = AccountMgrConfig(
            appInitInfoProvider,
            debugApi?.getReleaseHostUrl()?.getOpenApiUrl() ?: "",
            debugApi?.getReleaseHostUrl()?.getAgentUrl() ?: "",
            debugApi?.getReleaseHostUrl()?.getAbroadUrl() ?: "",
            debugApi?.getReleaseHostUrl()?.getVasApiUrl() ?: "",
            { getWebServerUrlOrEmpty(debugApi) },
            onKickOff = { ServiceLocator.getInstance().getService(IAppShellApi::class.java)?.onKickOff() }
        )
        val logConfig = GWLogInitializerConfig(
            logDir = StorageManager.LogPaths.iotLogDir,
            cacheDir = context.cacheDir.absolutePath
        )
         val commonConfig =  CommonConfig(
            localeTag = Locale.getDefault().toLanguageTag(),
            openWebView = {  handleWebViewConfig(context,it)},
             appChannel = if (AppBuildInfo.isTestEnv) AppChannel.OVER_SEA  else AppChannel.MAIN_LAND,
             userAgreementUrl = privatePolicyApi?.getUserProtocolUrl(),
             privacyPolicyUrl = privatePolicyApi?.getPrivacyPolicyUrl(),
             phoneUuid = DeviceIdProvider.getInstance().getDeviceId(),
        ) {
             // Trailing lambda of CommonConfig: every tracking event the runtime emits is
             // forwarded to the statistics kit.
             reportTracking(it)
         }
        return PrinodexComposeRuntime.initializeBlocking(
            RuntimeConfig(
                accountMgrConfig = accountMgrConfig,
                logConfig = logConfig,
                packageName = context.packageName,
                false,
                commonConfig = commonConfig
            )
        )
    }

    /**
     * Runs each time the runtime invokes the provider. userArea and regRegion therefore follow the
     * currently active account, and are null when there is no account service or no active
     * account.
     */
    private fun createDataConfig(context: Context, sp: AccountSPApi?): AppInitInfo {
        return   AppInitInfo(
            appName = "Prinodex",
            appId = "YOUR_APP_AES_IV",
            iotVideoAppId = "YOUR_APP_AES_KEY",
            appToken = "YOUR_APP_AES_SECRET",
            pkgName = context.packageName,
            appVersion = VersionUtils.parseVersion(AppBuildInfo.versionName)
                .toString(),
            funcSupport = 15L,
            userArea = sp?.activeAccountInfo?.region ,
            regRegion = sp?.activeAccountInfo?.regRegion,
        )
    }

    private fun getWebServerUrlOrEmpty(debugApi: IDebugApi?): String {
        return debugApi?.getWebServerUrl()?.getAlarmUrl() ?: ""
    }

    private fun handleWebViewConfig(context: Context,config: WebViewConfig){



        // 注册WEB回调
        config.callback?.run {
            // The callback is registered before the url is resolved and before any page or dialog
            // is opened.
            WebViewPostMsgListener.register(this)
        }

        // CloudService resolves to the notice url from the debug service, which may be null and
        // ends the method below. A Url target uses its own url unchanged.
        val url = when (val target = config.target) {
            WebViewTarget.CloudService ->  ServiceLocator.getInstance().get(
               IDebugApi::class.java
            )?.getWebServerUrl()?.getNoticeUrl()

            is WebViewTarget.Url -> target.url
        }
        if (url == null) return
        when (config.type) {
            WebViewType.PAGE -> {
                // Pages are started with the application context rather than the context passed
                // in.
                ServiceLocator.getInstance().get(IWebViewApi::class.java)?.startWebActivity(
                    context = AppBuildInfo.application, url = url
                )
            }

            // The dialog needs the current activity as a FragmentActivity; any other activity, or
            // none, is passed as null. The dialog spans the full screen width and height and
            // carries the config's deviceId as its data.
            WebViewType.DIALOG -> {
                ServiceLocator.getInstance().get(IWebViewApi::class.java)?.showWebViewDialog(
                    activity = ActivityTracker.getCurrentActivity() as? FragmentActivity,
                   width =  DensityUtils.getScreenWidth(context),
                    height=  DensityUtils.getScreenHeight(context),
                    title = null,
                    url = url,
                    data= config.deviceId,
                    callback = null
                )
            }
        }


    }

    private fun reportTracking(trackingData: TrackingData) {
        // The group name becomes the event name. Each pair's key and value are unwrapped through k
        // and v, and when keys repeat, associate keeps the last value.
        SA.trackWithProperties(
            trackingData.group.name,
            trackingData.kv.associate { (k,v) -> k.k to v.v }
        )
    }
}
