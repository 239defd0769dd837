/*
 * Robolectric tests that send JSON messages to a web page's JavaScript bridge while the ad SDK
 * reads a reward ad space from a local BackendServer. openPageWithRewardSpace sets up a proxy
 * account, serves the space, points the SDK at the server through the debug network preset, starts
 * the SDK and then opens WebViewActivity. It returns a function that calls the bridge's postMsg.
 * Each test then checks either the script the page was last given or the ad configuration the SDK
 * stored. tearDown resets the global state the helper changes, so the next test does not inherit
 * it.
 */
package ads

import android.content.ComponentName
import android.os.Looper
import android.webkit.WebView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.config3.CommonConfigItem
import app.config3.NetConfigItem
import backend.BackendServer
import com.cydara.entity.HttpMode
import com.landalia.PolicyAgreedInitor
import com.landalia.api_webview.IWebViewApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_webview.R
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.widget_webview.webview.CommonWebView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import com.raltara.GWAdSDK.utils.SharedPreferencesManager
import debugconfig.DebugConfigProvider
import httpconfig.HttpConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RewardAdTest {

    @After
    fun tearDown() {
        // Uses reflection on the locator's private services map to remove the proxy account that
        // openPageWithRewardSpace registered.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // HttpConfig.mode and PrinodexDi are process-wide, so they go back to release mode with no
        // debug preset module.
        HttpConfig.mode = HttpMode.RELEASE
        PrinodexDi.stop()
    }

    /**
     * Starts the ad SDK (as the consent-gated start does) on the ad server of the debug network preset, whose reward space holds
     * [sources] (platform 3 Google, 4 the app's own), and opens a web page; returns the page and its JavaScript bridge's postMsg.
     */
    private fun openPageWithRewardSpace(server: BackendServer, vararg sources: Map<String, Any?>): Pair<ActivityController<WebViewActivity>, (String) -> Unit> {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppBuildInfo.appId = "ad-app"
        // Room's multi-instance invalidation service is declared unbindable so that a bind attempt
        // under Robolectric fails instead of connecting.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The proxy answers "u1" for getUserId, "token-1" for getToken and null for every other
        // method.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, method, _ -> when (method.name) { "getUserId" -> "u1"; "getToken" -> "token-1"; else -> null } } as AccountSPApi)
        // Reward space 16 of type 6 lists the sources in the order the caller passed them.
        server.ads.spaces += mapOf("advSpaceId" to 16, "advSpaceType" to 6, "version" to 1, "advSourceList" to sources.toList())
        // DEBUG mode is set before the DI module is started, so the SDK can take its ad server
        // from the preset's ad_sdk_test_server entry.
        HttpConfig.mode = HttpMode.DEBUG
        val preset = NetConfigItem("", "", "", listOf(CommonConfigItem("ad_sdk_test_server", null, server.baseUrl, true)))
        // The provider proxy returns the preset for networkConfig, false for methods returning a
        // primitive boolean, and null for everything else.
        PrinodexDi.start(listOf(diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(
            DebugConfigProvider::class.java.classLoader, arrayOf(DebugConfigProvider::class.java)
        ) { _, m, _ -> when { m.name == "networkConfig" -> preset; m.returnType == Boolean::class.java -> false; else -> null } } as DebugConfigProvider } }))
        PolicyAgreedInitor.initAdSdk(app)
        // Polls up to 100 times with a 50 ms sleep, idling the main looper each time, until the
        // stored configuration names "google-6". If that never happens the loop just ends.
        for (i in 0 until 100) {
            if (SharedPreferencesManager.getInstance().getSDKInitInfo(app).contains("google-6")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // This only starts an intent. Robolectric records it, and buildActivity then takes it from
        // nextStartedActivity so the page gets its URL.
        ServiceLocator.getInstance().getService(IWebViewApi::class.java).startWebActivity(app, "https://pages.example/coins/index.html")
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = controller.get().findViewById<CommonWebView>(R.id.cwv_webview)!!.getWebView() as WebView
        // The bridge object registered as "nativeObj" is reached through the WebView's shadow.
        // postMsg is called by reflection on whatever class that object has.
        val bridge = shadowOf(webView).getJavascriptInterface("nativeObj")
        return controller to { message -> bridge.javaClass.getMethod("postMsg", String::class.java).invoke(bridge, message) }
    }

    /**
     * Builds one ad source entry, with a nickname made from the platform; for example, platform 3
     * gives "n3".
     */
    private fun source(sourceId: Int, platform: Int, positionId: String) = mapOf(
        "advSourceId" to sourceId, "advSourceNick" to "n$platform", "id" to 1, "platform" to platform, "thirdAdvId" to positionId, "thirdAppId" to "app-1"
    )

    /**
     * A web page asks for a reward video; the ad server's reward space names Google's rewarded ad,
     * which has none (no fill), so the page hears, after the request (-2), that no ad came (-1).
     */
    @Test
    fun aPageAskingForARewardAdHearsThatNoneCame() {
        BackendServer().start().use { server ->
            val (controller, post) = openPageWithRewardSpace(server, source(14, 3, "google-6"))
            val webView = controller.get().findViewById<CommonWebView>(R.id.cwv_webview)!!.getWebView() as WebView
            post("""{"mesgType":"notificationOperation","mesgContent":{"option":"loadRewardVideoAd"}}""")
            var heard = ""
            // Waits up to 200 × 50 ms. lastEvaluatedJavascript holds only the latest script, so
            // once -1 appears the assertion compares that final message in full.
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                heard = shadowOf(webView).lastEvaluatedJavascript.orEmpty()
                if (heard.contains("\"playStatus\":-1")) break
                Thread.sleep(50)
            }
            // Its last word: no ad came (it was told -2, loading, when it asked).
            assertEquals("appCallJS('{\"mesgType\":\"integral\",\"mesgContent\":{\"playStatus\":-1}}')", heard)
            controller.destroy()
        }
    }

    /**
     * A web page that closes the ads (ClearADConfigurations -> IAppShellApi.clearAdConfig, then the close-ad listeners) leaves only
     * the app's own ad sources in the stored ad configuration: Google's goes, the own one stays.
     */
    @Test
    fun aPageClosingTheAdsKeepsOnlyTheAppsOwnAds() {
        BackendServer().start().use { server ->
            val (controller, post) = openPageWithRewardSpace(server, source(14, 3, "google-6"), source(16, 4, "own-6"))
            // After this message and one looper idle, the stored configuration is read back
            // straight away.
            post("""{"mesgType":"notificationOperation","mesgContent":{"option":"ClearADConfigurations"}}""")
            shadowOf(Looper.getMainLooper()).idle()
            val stored = SharedPreferencesManager.getInstance().getSDKInitInfo(RuntimeEnvironment.getApplication())
            // The Google source (platform 3) has been dropped, while the own source (platform 4)
            // is kept.
            assertFalse(stored.contains("google-6"))
            assertTrue(stored.contains("own-6"))
            controller.destroy()
        }
    }
}
