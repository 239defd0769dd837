package com.landalia.activity

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import android.content.ComponentName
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
        PrinodexDi.stop()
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

    /** Back from the background after the ad interval, the main screen restarts the launcher as a hot reboot through ISplashApi. */
    @Test
    fun theSplashApiRestartsTheLauncherAsAHotReboot() {
        ServiceLocator.getInstance().getApi(ISplashApi::class.java)!!.startLogoActivity(true)
        val started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
        assertEquals(LogoActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(LogoActivity.KEY_HOT_REBOOT, false))
    }

    /**
     * A later start of a signed-in user: the start's consent-gated inits (PolicyAgreedInitor.init) start the ad SDK on the
     * ad server of the debug network preset, the launcher shows the app's own splash ad that the server names, with its
     * skip button, and skipping it opens the main screen.
     */
    @Test
    fun aSignedInStartShowsTheSplashAdThenTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.appId = "ad-app"
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.setAgreedPrivatePolicy(true)
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, method, _ ->
            when (method.name) { "getActiveAccountInfo" -> Account(); "getUserId" -> "u1"; else -> if (method.returnType == Integer.TYPE) 0 else null }
        } as AccountSPApi)

        BackendServer().start().use { server ->
            server.ads.spaces += mapOf(
                "advSpaceId" to 11, "advSpaceType" to 1, "version" to 1,
                "advSourceList" to listOf(mapOf("advSourceId" to 16, "advSourceNick" to "own", "id" to 1, "platform" to 4, "thirdAdvId" to "own-splash", "thirdAppId" to "app-1"))
            )
            server.ads.selfAds["own-splash"] = mapOf("advId" to 5, "title" to "Own ad", "advType" to 1, "fileType" to 1, "url" to "${server.baseUrl}/own.png", "linkUrl" to "", "extendName" to ".png")
            val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(6, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            server.route("/own.png") { picture }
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
            val controller = Robolectric.buildActivity(LogoActivity::class.java).setup()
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
    }
}
