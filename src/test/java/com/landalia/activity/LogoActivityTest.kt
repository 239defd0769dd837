package com.landalia.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import android.content.ComponentName
import android.content.Intent
import activitytracker.ActivityTracker
import app.playback.AccountMuteStore
import android.app.Activity
import apmode.ApModeState
import com.landalia.impl_ap_mode.ui.ApModeDevListActivity
import com.landalia.impl_backstage_task.view.BackStageDefaultActivity
import android.os.Looper
import androidx.startup.InitializationProvider
import com.landalia.AppContextInitor
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import java.time.Duration
import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import app.playback.StatisticsInitializer
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import app.setup.ComposeRuntimeSetup
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.prinodex.kmpbase.platform.initializePlatformContext
import app.account.Account
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.config3.CommonConfigItem
import app.config3.NetConfigItem
import app.logsystem.LogSystemComponent
import com.landalia.compo_api_log_system.api.ILogSystemApi
import backend.BackendServer
import com.cydara.entity.HttpMode
import com.landalia.PolicyAgreedInitor
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.ui.MainActivity
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import com.raltara.GWAdSDK.GwAdManager
import com.raltara.GWAdSDK.utils.SharedPreferencesManager
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import org.junit.After
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.fenrano.api_splash.ISplashApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The launcher: on a first run it asks for the privacy consent before anything else; later it shows the splash ad first. */
@RunWith(RobolectricTestRunner::class)
class LogoActivityTest {

    @Before
    fun setUp() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(ILogSystemApi::class.java)
        GwAdManager::class.java.getDeclaredField("hasInitSDK").apply { isAccessible = true }.setBoolean(GwAdManager.getInstance(), false)
        HttpConfig.mode = HttpMode.RELEASE
        ApModeState.isApMode = false
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    @Test
    fun firstRunAsksForConsentAndDisagreeingClosesTheLauncher() {
        val activity = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyPolicyDialog
        assertTrue(dialog.isShowing)
        dialog.cancelButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertFalse(ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.hasAgreedPrivatePolicy())
    }

    /** Switched to AP mode (the phone joined a camera's hotspot: the background task's page sets it and restarts the app), the
     *  launcher opens the list of the cameras on that hotspot. */
    @Test
    fun inApModeTheLauncherOpensTheHotspotCameraList() {
        ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
        Robolectric.buildActivity(BackStageDefaultActivity::class.java, Intent().putExtra("invoke_flag", 3)).setup()

        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(ApModeDevListActivity::class.java.name, shadowOf(logo).nextStartedActivity.component!!.className)
    }

    /** Back from the background after the ad interval, the main screen restarts the launcher as a hot reboot through ISplashApi. */
    @Test
    fun theSplashApiRestartsTheLauncherAsAHotReboot() {
        ServiceLocator.getInstance().getApi(ISplashApi::class.java)!!.startLogoActivity(true)
        val started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
        assertEquals(LogoActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(LogoActivity.KEY_HOT_REBOOT, false))
    }

    /**
     * A signed-in user's start after the consent: the start's consent-gated inits (PolicyAgreedInitor.init) start the ad SDK on
     * the ad server of the debug network preset, which names the app's own splash picture for the ad space of [advSpaceType].
     */
    private fun startAdSdkWithOwnSplash(server: BackendServer, advSpaceType: Int) {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.appId = "ad-app"
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, method, _ ->
            when (method.name) { "getActiveAccountInfo" -> Account(); "getUserId" -> "u1"; else -> if (method.returnType == Integer.TYPE) 0 else null }
        } as AccountSPApi)
        server.ads.spaces += mapOf(
            "advSpaceId" to 10 + advSpaceType, "advSpaceType" to advSpaceType, "version" to 1,
            "advSourceList" to listOf(mapOf("advSourceId" to 16, "advSourceNick" to "own", "id" to 1, "platform" to 4, "thirdAdvId" to "own-splash", "thirdAppId" to "app-1"))
        )
        server.ads.selfAds["own-splash"] = mapOf("advId" to 5, "title" to "Own ad", "advType" to 1, "fileType" to 1, "url" to "${server.baseUrl}/adv/creative/own.png", "linkUrl" to "", "extendName" to ".png")
        server.ads.creatives["own.png"] = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        HttpConfig.mode = HttpMode.DEBUG
        val preset = NetConfigItem("", "", "", listOf(CommonConfigItem("ad_sdk_test_server", null, server.baseUrl, true)))
        PrinodexDi.start(listOf(diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(
            DebugConfigProvider::class.java.classLoader, arrayOf(DebugConfigProvider::class.java)
        ) { _, m, _ -> when { m.name == "networkConfig" -> preset; m.returnType == Boolean::class.java -> false; else -> null } } as DebugConfigProvider } }))

        LogSystemComponent.mount() // as the app's start does
        PolicyAgreedInitor.init()
        for (i in 0 until 200) {
            if (SharedPreferencesManager.getInstance().getSDKInitInfo(app).contains("own-splash")) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    /** The launcher started by [intent] shows the splash picture with its skip button; skipping opens the main screen. */
    private fun launcherShowsTheSplashThenTheMainScreen(intent: Intent?) {
        val controller = Robolectric.buildActivity(LogoActivity::class.java, intent).setup()
        val logo = controller.get()
        val skip = logo.findViewById<TextView>(R.id.tv_ad_time)!!
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (skip.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        assertEquals(View.VISIBLE, skip.visibility)
        assertTrue(logo.findViewById<ViewGroup>(R.id.fl_ad_container)!!.childCount > 0)

        skip.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(logo).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()
    }

    /** A later start of a signed-in user shows the app's own splash ad that the server names, then the main screen. */
    @Test
    fun aSignedInStartShowsTheSplashAdThenTheMainScreen() {
        BackendServer().start().use { server ->
            startAdSdkWithOwnSplash(server, 1)
            launcherShowsTheSplashThenTheMainScreen(null)
        }
    }

    /** The splash ad's show is reported to the statistics: the analytics collector gets it with the ad's space and source. */
    @Test
    fun aShownSplashAdIsReportedToTheStatistics() {
        BackendServer().start().use { server ->
            startAdSdkWithOwnSplash(server, 1)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE) // a phone on Wi-Fi
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
            StatisticsInitializer.initStatistics() // as the app's start does
            SensorsDataAPI.sharedInstance().setServerUrl(server.baseUrl + "/sa")
            launcherShowsTheSplashThenTheMainScreen(null)
            for (i in 0 until 100) {
                SensorsDataAPI.sharedInstance().flush()
                if (server.saCollector.events.any { it["event"]?.asString == "ad_show" }) break
                Thread.sleep(100)
            }
            val properties = server.saCollector.events.first { it["event"]?.asString == "ad_show" }.getAsJsonObject("properties")
            assertEquals("own-splash", properties["ad_unit_id"].asString)
            assertEquals("own", properties["ad_platform"].asString)
        }
    }

    /**
     * Back from the background after the hot-start interval (the server's setting, 60 s unless it sends one), the main screen
     * restarts the launcher, which shows the hot-start splash ad that the server names.
     */
    @Test
    fun backFromTheBackgroundTheMainScreenShowsTheHotStartSplash() {
        BackendServer().start().use { server ->
            startAdSdkWithOwnSplash(server, 7)
            val app = RuntimeEnvironment.getApplication()
            // as the process's start (androidx.startup attaches the process owner) and the app's start do
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prinodex.androidx-startup")
            AppContextInitor.getInstance().init(app)
            initializePlatformContext(app)
            AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl) // the account service's host
            PrinodexDi.stop()
            ComposeRuntimeSetup.createRuntime(app, null, null, null)
            ActivityTracker.start(app, MainActivity::class.java)
            // The launcher brought the process to the foreground before the main screen opened.
            val first = Robolectric.buildActivity(Activity::class.java).setup()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            first.pause().stop().destroy()
            // The main screen goes to the background (the process observer tells it, and it keeps the time), 61 s pass, it is back.
            main.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertFalse(ProcessLifecycleManager.isForeground())
            AccountMuteStore.instance.setBackgroundTime(AccountMuteStore.instance.getBackgroundTime() - 61_000)
            main.start().resume()

            val launcher = shadowOf(app).nextStartedActivity
            assertTrue(launcher.getBooleanExtra(LogoActivity.KEY_HOT_REBOOT, false))
            launcherShowsTheSplashThenTheMainScreen(launcher)
            main.pause().stop().destroy()
        }
    }
}
