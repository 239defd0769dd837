/*
 * Exercises WebViewActivity as opened through IWebViewApi. Before each test the application
 * context is set, Room's invalidation service is made unbindable, an AccountSPApi proxy answers
 * user "10001" with token "token-1", and kmp's DI starts with a DebugConfigProvider whose boolean
 * settings are all false. Each test builds the activity from the intent Robolectric recorded, then
 * drives the page through the WebChromeClient's progress callback and the "nativeObj" bridge's
 * postMsg. It reads back the last loaded URL and the last evaluated script. tearDown undoes the
 * account, points-wall, reward SDK and DI state, so no test depends on another's leftovers.
 */
package com.landalia.impl_webview

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.context.AppContextHolder
import app.componentlocator.ServiceLocator
import com.cydara.entity.ChargeHttpResult
import com.cydara.http.HttpRegistrant
import com.landalia.api_debug.api.IDebugApi
import com.bytedance.pangrowth.reward.api.RewardSDK
import com.bytedance.ug.sdk.luckycat.api.callback.CurrentRewardData
import com.landalia.api_operation.api.IThirdPointsMgrApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.common.CommonDialog
import com.landalia.impl_operation.mmkv.OperationSPUtils
import com.landalia.impl_operation.third_points.impl.ThirdPointsMgrApiImpl
import com.landalia.contact.Contact
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.impl_webview.vm.SendVerifyCallback
import com.landalia.widget_webview.webview.CommonWebView
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import debugconfig.DebugConfigProvider
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebViewPageTest {

    @Before
    fun signedIn() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Code that reads AppContextHolder gets the same application as code that reads
        // AppBuildInfo.
        AppContextHolder.setAppContext(AppBuildInfo.application)
        // A database that earlier tests opened would bind Room's invalidation service while the looper idles.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(
            ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        // The signed-in account (its store needs the Compose account runtime): a recorder stands for it.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, method, _ ->
            when (method.name) { "getUserId" -> "10001"; "getToken" -> "token-1"; else -> null }
        } as AccountSPApi)
        // The debug tools (kmp's DI) with no debug settings made: IDebugApi then gives the release web URLs.
        PrinodexDi.start(listOf(diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(
            DebugConfigProvider::class.java.classLoader, arrayOf(DebugConfigProvider::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as DebugConfigProvider } }))
    }

    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        // The points wall: its started flag, the reward SDK's account and rewards, the no-reminder flag.
        ((services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(IThirdPointsMgrApi::class.java) as IThirdPointsMgrApi?)?.destroy()
        // setBoolean(null, …) targets a static field; resetting it to false makes the next test
        // start the points SDKs again.
        ThirdPointsMgrApiImpl::class.java.getDeclaredField("isRewardInit").apply { isAccessible = true }.setBoolean(null, false)
        // The reward SDK's static account and its rewards map are cleared, so coins given in one
        // test do not show up in another.
        RewardSDK::class.java.getDeclaredField("account").apply { isAccessible = true }.set(null, null)
        (RewardSDK::class.java.getDeclaredField("REWARDS").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The no-reminder test stores this flag for user 10001, and it is cleared so the reminder
        // appears again in later tests.
        OperationSPUtils.getInstance().setThirdPointsNoRemind("10001", false)
        // DI is stopped so the next @Before can start it again.
        PrinodexDi.stop()
    }

    /**
     * Starts the page through the public API and returns the intent Robolectric recorded instead
     * of actually launching it.
     */
    private fun openedPage(url: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().getService(IWebViewApi::class.java).startWebActivity(app, url)
        return shadowOf(app).nextStartedActivity
    }

    /**
     * The page's CommonWebView is found by R.id.cwv_webview, and the platform WebView it wraps is
     * returned.
     */
    private fun webViewOf(activity: WebViewActivity): WebView =
        activity.findViewById<CommonWebView>(R.id.cwv_webview)!!.getWebView() as WebView

    /** The points SDKs start off the main thread; their answer comes back to the page on it. */
    private fun pointsAnswer(webView: WebView): String {
        // The wait is bounded at five seconds.
        val deadline = System.currentTimeMillis() + 5000
        // Waits until the last evaluated script mentions "integral". Each round sleeps first so
        // the SDKs' background threads can post their result, then idles the looper so that result
        // reaches the page.
        while (shadowOf(webView).lastEvaluatedJavascript?.contains("integral") != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // On timeout this returns whatever script ran last, and the callers' contains checks then
        // fail.
        return shadowOf(webView).lastEvaluatedJavascript
    }

    /**
     * Plays the role of the page's JavaScript. It looks up the object registered as "nativeObj",
     * calls its postMsg(String) by reflection, and idles the looper so work the handler posted to
     * the main thread runs before the caller asserts.
     */
    private fun post(webView: WebView, message: String) {
        val bridge = shadowOf(webView).getJavascriptInterface("nativeObj")
        bridge.javaClass.getMethod("postMsg", String::class.java).invoke(bridge, message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPageOpenedThroughTheApiGetsTheSessionAndItsCloseMessageEndsTheScreen() {
        val intent = openedPage("https://pages.example/help/index.html")
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)

        // setup() runs create, start and resume; the idle afterwards runs what those steps posted.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val webView = webViewOf(activity)
        // The URL passed to startWebActivity arrives unchanged as the page loaded.
        assertEquals("https://pages.example/help/index.html", shadowOf(webView).lastLoadedUrl)

        // While the app's own page loads, the session (the account's token) goes into its sessionStorage.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 50)
        // The token is the one the AccountSPApi proxy returns for getToken.
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("window.sessionStorage.setItem('token','token-1');"))

        // An unknown option is ignored: the screen stays open.
        post(webView, """{"mesgType":"notificationOperation","mesgContent":{"option":"noSuchOption"}}""")
        assertFalse(activity.isFinishing)
        // The page closes itself through the "nativeObj" bridge.
        post(webView, """{"mesgType":"notificationOperation","mesgContent":{"option":"close"}}""")
        assertTrue(activity.isFinishing)
        // Destroying the controller ends the activity before the next test builds its own.
        controller.destroy()
    }

    @Test
    fun aPagesSignatureRequestIsAnsweredOnTheOpenedPagesHostOnly() {
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, openedPage("https://pages.example/help/index.html")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webViewOf(controller.get())
        // The same request is sent from both hosts; only the host of the loaded page differs.
        val ask = """{"mesgType":"notificationOperation","mesgContent":{"option":"getRequestSignatureInfo"}}"""
        // A page on another host, reached from the opened one, asks: it gets no key.
        webView.loadUrl("https://other.example/page.html")
        // Reporting progress makes the client act on the newly loaded URL before the request is
        // posted.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 50)
        post(webView, ask)
        // orEmpty covers the case where no script was evaluated at all.
        assertFalse(shadowOf(webView).lastEvaluatedJavascript.orEmpty().contains("secretKey"))
        // Back on the opened page's host, its request is answered.
        webView.loadUrl("https://pages.example/help/index.html")
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 60)
        post(webView, ask)
        val answer = shadowOf(webView).lastEvaluatedJavascript
        // The reply is a call to appCallJS naming setRequestSignatureInfo, with a secretKey of
        // exactly 64 lowercase hex characters; the regex checks only that form.
        assertTrue(answer, answer.startsWith("appCallJS(") && answer.contains("setRequestSignatureInfo") && Regex("\"secretKey\":\"[0-9a-f]{64}\"").containsMatchIn(answer))
        controller.destroy()
    }

    @Test
    fun theDeviceReadyPageOpensItsReadyUrl() {
        val app = RuntimeEnvironment.getApplication()
        // Only the first argument, the ready URL, is checked afterwards; "model-1" is the model,
        // and the remaining fields are empty or null.
        val data = com.landalia.api_webview.entity.ConfigNetData("https://pages.example/ready.html", "model-1", 0, null, null, "", "", null, null)
        ServiceLocator.getInstance().getService(IWebViewApi::class.java).loadPluginDeviceReadyPage(app, data)
        // The activity is built from the intent that loadPluginDeviceReadyPage started.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://pages.example/ready.html", shadowOf(webViewOf(controller.get())).lastLoadedUrl)
        controller.destroy()
    }

    @Test
    fun aDevicesCloudStoragePageOpensAtTheReleaseProvidersPayUrl() {
        val app = RuntimeEnvironment.getApplication()
        // The owner of a device that supports cloud storage: its purchase page comes from IDebugApi's web URLs.
        val owned = Contact().apply { contactId = "1234567"; isSupportVas = true; permission = 3 }
        // openVasMainWebViewContact reports true when it has started the page for this contact.
        assertTrue(ServiceLocator.getInstance().getService(IWebViewApi::class.java)
            .openVasMainWebViewContact(owned, app, null, null, null))
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // With every debug setting false, IDebugApi yields this release pay URL for the device.
        assertEquals("https://vasapi.svc-cn.example:10443/vas/index.html", shadowOf(webViewOf(controller.get())).lastLoadedUrl)
        controller.destroy()
    }

    @Test
    fun thePagesPointsCallGetsTheAccountsCoinsAndCash() {
        // The reward SDK's server side holds 120 coins and 35 cash for the signed-in account.
        RewardSDK.giveReward(10001, CurrentRewardData(120, 35))
        // The reward for account 10001 is in place before the page opens, so the SDK's first
        // balance query sees it.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, openedPage("https://pages.example/points.html")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webViewOf(controller.get())

        post(webView, """{"mesgType":"notificationOperation","mesgContent":{"option":"initThirdPointSdk"}}""")
        // The coins and cash arrive as strings, and effDays is empty.
        assertTrue(pointsAnswer(webView).contains(""""mesgContent":{"coin":"120","cash":"35","effDays":""}"""))
        controller.destroy()
    }

    @Test
    fun thePointsPageAsksFirstAndAConfirmedNoReminderIsKept() {
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, openedPage("https://pages.example/points.html")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webViewOf(controller.get())
        val showPage = """{"mesgType":"notificationOperation","mesgContent":{"option":"showThirdPointPage"}}"""

        // The first request shows the CommonDialog reminder instead of the points page.
        post(webView, showPage)
        val reminder = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals("Warm reminder", reminder.titleView.text.toString())
        // Checking the box before confirming is what stores the no-reminder flag.
        reminder.checkBox.isChecked = true
        // The right button confirms and goes on to start the points SDKs.
        reminder.rightButton.performClick()
        // Going on starts the points SDKs (they were not started); the account's balance reaches the page.
        assertTrue(pointsAnswer(webView).contains(""""coin":"0","cash":"0""""))
        // The flag is stored for the signed-in user id.
        assertTrue(OperationSPUtils.getInstance().isThirdPointsNoRemind("10001"))

        post(webView, showPage)
        // The latest dialog is still the first one, so the second request showed no new reminder.
        assertEquals(reminder, ShadowDialog.getLatestDialog())
        controller.destroy()
    }

    @Test
    fun aRefusedVerifyCodeRequestToastsTheMessageWithTheServersCode() {
        // The charging server (not here) refuses the code a page's sendVerifyCode asked for: error 10001.
        SendVerifyCallback().onNext(ChargeHttpResult<Any?>().apply { error = 10001 })
        // The toast uses a custom view; its text sits in viewIdMain, and !! fails the test if that
        // view is missing.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)!!
        // The message is string A1 with the server's error code appended, here "10001".
        assertEquals(AppBuildInfo.application.getString(com.landalia.res_shared.R.string.A1) + "10001", toast.text.toString())
    }

    /**
     * A page's purchase (nativeObj's callInAppPurchase) goes to Google Play billing, which answers unpaid (no Play Store
     * here: billing unavailable); the page hears the result at the purchase's result URL.
     */
    @Test
    fun aPagesPurchaseReachesBillingAndComesBackUnpaid() {
        // The hosts the app sets at its start (MainProcessApp): after a purchase the page's leaving asks the VAS host about the devices.
        HttpRegistrant.getInstance().initHostUrl(ServiceLocator.getInstance().getApi(IDebugApi::class.java)!!.getGWebHostUrlMap())
        // The purchase is posted from a page opened through the API, as in the other tests.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java, openedPage("https://pages.example/cloud.html")).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = webViewOf(controller.get())

        // The message carries the product, the page's transaction id, the device, and the URL
        // where the result must be reported.
        post(webView, """{"mesgType":"notificationOperation","mesgContent":{"option":"callInAppPurchase","productId":"cloud_30d",""" +
            """"internalTransactionId":"T-1","extInfo":"","deviceId":"1234567","resultURL":"https://pages.example/payresult.html"}}""")
        // Billing answers on another thread, so the test polls for up to five seconds until the
        // web view has loaded the result URL.
        val deadline = System.currentTimeMillis() + 5000
        while (shadowOf(webView).lastLoadedUrl?.contains("payresult") != true && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The result page is matched by path, and the outcome is read from its query parameters.
        val result = android.net.Uri.parse(shadowOf(webView).lastLoadedUrl)
        assertEquals("/payresult.html", result.path)
        // The outcome comes back as result "1" together with billing's error message.
        assertEquals("1", result.getQueryParameter("result"))
        assertEquals("A user billing error occurred during processing", result.getQueryParameter("resultMessage"))
        controller.destroy()
    }
}
