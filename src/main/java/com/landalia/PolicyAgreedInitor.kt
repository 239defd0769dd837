package com.landalia

import android.app.Application
import android.os.Build
import app.ad2.AdManager
import app.ad3.InitAdConfig
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_shell.api.IAppShellApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import logging.Logger2
import thirdparty.init.ThirdPartySdkInit

/**
 * The inits that wait for privacy consent. LogoActivityVM runs them when the user agrees;
 * MainProcessApp runs them on every later start once the policy is agreed.
 */
object PolicyAgreedInitor {
    private const val TAG = "PolicyAgreedInitor"

    @JvmStatic
    fun init() {
        // 弱网统计初始化, as at consent (LogoActivityVM.onAgreePrivatePolicyBtClicked)
        ServiceLocator.getInstance().getApi(IAppShellApi::class.java)?.initPlayStatics()
        // The ad SDK of a later start (the splash ad at start, the banners): a sign-in starts it again for its user.
        initAdSdk(AppBuildInfo.application)
    }

    /**
     * The ad SDK, for the signed-in user (IAppShellApi.initAdSdk, after login), on the ad server of
     * the app's hosts (in debug mode the network preset's ad SDK test server).
     */
    @JvmStatic
    fun initAdSdk(application: Application) {
        val accountSPApi = ServiceLocator.getInstance().getApi(AccountSPApi::class.java)
        AdManager.initAdSdk(
            InitAdConfig(
                application, AppBuildInfo.appId ?: "", accountSPApi?.userId ?: "",
                application.applicationInfo.loadLabel(application.packageManager).toString(),
                AppBuildInfo.versionName ?: "", AppBuildInfo.isTestEnv, accountSPApi?.region ?: "",
                ServiceLocator.getInstance().getApi(IDebugApi::class.java)?.getHostUrl()?.getAdvertiseUrl() ?: "",
                false, Build.MODEL, null
            )
        )
    }

    /**
     * Play statistics: the statistics module (gwstatistics) is not in the build, so the start is
     * only logged.
     */
    @JvmStatic
    fun initPlayStatics() {
        Logger2.info(TAG, "initPlayStatics")
    }

    @JvmStatic
    fun reportPlayError(errorCode: String, deviceInfo: String?) {
        Logger2.error(TAG, "play error $errorCode, device $deviceInfo")
    }

    /**
     * The third-party sign-in SDKs (Facebook, WeChat, LINE's channel id). One that cannot start
     * (no client id in this build) is logged and the others go on.
     */
    @JvmStatic
    fun initThirdSdk(application: Application) {
        // The tree names no LINE channel id: a placeholder in the form of the WeChat ones.
        ThirdPartySdkInit.setAppId("YOUR_LINE_CHANNEL_ID")
        runCatching { ThirdPartySdkInit.initFacebook(application) }
            .onFailure { Logger2.error(TAG, "initFacebook", it) }
        runCatching { ThirdPartySdkInit.initWeChat(application, ThirdPartySdkInit.getWeChatConfig()) }
            .onFailure { Logger2.error(TAG, "initWeChat", it) }
    }
}
