package com.landalia.compo_impl_push

import activitytracker.ActivityTracker
import android.content.ComponentName
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.message2.MsgCenterKvStore
import com.google.firebase.messaging.RemoteMessage
import com.landalia.activity.tapThePushNotification
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.login.LoginApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.compo_api_push.api.IPushApi
import com.landalia.contact.Contact
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_dev_list.repository.DevListRepository
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.device_setting.tdevice.IotVideoControlActivity
import com.landalia.lib_gpush.service.FcmPushService
import com.landalia.widget_webview.dialog.WebViewDialog
import com.landalia.widget_webview.webview.CommonWebView
import com.prinodex.kmpbase.platform.initializePlatformContext
import deeplink.DeepLinkListener
import dialog.confirm2.ConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy

/**
 * Pushes that open pages and device dialogs on the main page (PushApiImpl): a SaaS push tapped in
 * its notification opens its web page (a cloud-service one without a url: the plans' purchase
 * page) or, for the home page, its web dialog; so does a G camera's
 * plan push, by its showOption, once the signed-in main page opens; a camera's low-battery or
 * power-saving message from the T platform shows its dialog; a tapped low-battery push opens the
 * camera's live view.
 */
@RunWith(RobolectricTestRunner::class)
class PushPagesAndDialogsTest {
    private val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        .get(ServiceLocator.getInstance()) as MutableMap<Class<*>, Any>
    private val listeners = ActivityTracker::class.java.getDeclaredField("mainActivityListeners").apply { isAccessible = true }
        .get(null) as MutableList<DeepLinkListener>
    private val earlierListeners = listeners.toList()
    private val touched = listOf(IPushApi::class.java, LoginApi::class.java, AccountSPApi::class.java)
    private val earlier = touched.associateWith { services[it] }
    private val app = RuntimeEnvironment.getApplication()
    private val user = "push-user-" + System.nanoTime()

    @Before
    fun setUp() {
        services.remove(IPushApi::class.java) // the program makes its own push routing, fresh for each test
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the app's start does
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> if (method.name == "getUserId") user else null
                }
            } as AccountSPApi)
        ActivityTracker.start(app, FragmentActivity::class.java)
    }

    @After
    fun tearDown() {
        AppBuildInfo.isTestEnv = false
        touched.forEach { type -> earlier[type]?.let { services[type] = it } ?: services.remove(type) }
        listeners.clear()
        listeners.addAll(earlierListeners)
        DevListRepository.onCleared()
        // The message center keeps the last power-saving message (for any account): a later sign-in's message center would list it.
        MsgCenterKvStore.store?.remove("key_value_device_change_save_power_mode")
    }

    private fun camera(id: String, name: String) = ContactDao.addOrUpdate(app, Contact().apply {
        contactId = id
        contactName = name
        activeUser = user
        dropFlag = 1
        permission = 3
    })

    private fun mainPage() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** A push over FCM, tapped in its notification. */
    private fun tapAPush(vararg data: Pair<String, String>) {
        AppBuildInfo.isTestEnv = true // the FCM build
        ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run {
            initJPushCallback()
            initPush()
        }
        Robolectric.setupService(FcmPushService::class.java).onMessageReceived(
            RemoteMessage.Builder("app@fcm").apply { data.forEach { addData(it.first, it.second) } }.build()
        )
        tapThePushNotification()
    }

    private fun saasPush(tag: String, url: String) = tapAPush("push_type" to "saas-msg-push",
        "content" to """{"tag":"$tag","showOption":"1","topic":"1","url":"$url","title":"Offer","planId":"p1"}""")

    @Test
    fun aSaasPushForAWebPageOpensThePageAtItsUrl() {
        mainPage()
        saasPush("h5Page", "https://h5.example/offer")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://h5.example/offer", page.getStringExtra("url"))
    }

    /** A cloud-service push without a url opens the cloud plans' purchase page. */
    @Test
    fun aCloudServicePushWithoutAUrlOpensThePlansPurchasePage() {
        mainPage()
        tapAPush("push_type" to "saas-msg-push", "content" to """{"tag":"cloudService","showOption":"1","topic":"1","title":"Cloud","planId":"p1"}""")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(ServiceLocator.getInstance().getService(IDebugApi::class.java)!!.getWebServerUrl().getPayUrl(), page.getStringExtra("url"))
    }

    @Test
    fun aSaasPushForTheHomePageShowsItsUrlInAWebDialogOnTheMainPage() {
        val main = mainPage()
        saasPush("homePage", "https://h5.example/home")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("webview_dialog") as WebViewDialog
        val web = ((dialog.requireView() as ViewGroup).getChildAt(0) as CommonWebView).getWebView()
        assertEquals("https://h5.example/home", shadowOf(web).lastLoadedUrl)
    }

    /**
     * A G camera's plan-expiry push (pushInfoType 21) waits for the main page of a signed-in user: its url opens there in
     * a web dialog (showOption 1) or on a web page (2).
     */
    @Test
    fun aGPlanPushOpensItsUrlOnTheSignedInMainPageInADialogOrOnAPage() {
        // The sign-in belongs to another part: its API answers that the user is signed in and does the rest itself.
        val login = ServiceLocator.getInstance().getApi(LoginApi::class.java)!!
        ServiceLocator.getInstance().register(LoginApi::class.java, Proxy.newProxyInstance(LoginApi::class.java.classLoader,
            arrayOf(LoginApi::class.java)) { _, m, args -> if (m.name == "isLogin") true else m.invoke(login, *(args ?: emptyArray())) } as LoginApi)
        fun planPush(showOption: String, url: String) = tapAPush("pushInfoType" to "21",
            "content" to """{"deviceId":"1234567","type":"1","showOption":"$showOption","url":"$url"}""")
        planPush("1", "https://h5.example/renew")
        val main = mainPage()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("webview_dialog") as WebViewDialog
        val web = ((dialog.requireView() as ViewGroup).getChildAt(0) as CommonWebView).getWebView()
        assertEquals("https://h5.example/renew", shadowOf(web).lastLoadedUrl)

        planPush("2", "https://h5.example/plans")
        mainPage()
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://h5.example/plans", page.getStringExtra("url"))
    }

    private fun deviceMessage(deviceId: String, pushType: Long) {
        IoTVideoMgr.messageListener.onReceiveEvent(
            """{"data":{"deviceId":"$deviceId","pushType":$pushType,"pushTime":${System.currentTimeMillis() / 1000}}}""", "push_msg")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The power-saving dialog is built off the main thread and shown on it. */
    private fun waitForADialog() {
        val end = System.currentTimeMillis() + 5_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Low battery: a dialog for a camera on the list, with the confirm button closing it; none for a camera the list lacks. */
    @Test
    fun aLowBatteryMessageShowsItsDialogForACameraOnTheListOnly() {
        camera("4294967297101", "Garden")
        mainPage()
        deviceMessage("4294967297999", 4294967296L)
        assertNull(ShadowDialog.getLatestDialog())

        deviceMessage("4294967297101", 4294967296L)
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(com.landalia.res_shared.R.string.V8),
            dialog.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.tv_msg)!!.text.toString())
        dialog.findViewById<TextView>(com.fenrano.gw_dialog_business.R.id.tv_confirm)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    /** Power saving: the dialog's settings button opens the camera's settings at its work mode. */
    @Test
    fun aPowerSavingMessagesDialogOpensTheCamerasWorkModeSettings() {
        camera("4294967297102", "Porch")
        mainPage()
        deviceMessage("4294967297102", 17179869184L)
        waitForADialog()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(app.getString(com.landalia.res_shared.R.string.J6), dialog.messageView.text.toString())
        dialog.rightButton.performClick()
        assertFalse(dialog.isShowing)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(IotVideoControlActivity::class.java.name, settings.component!!.className)
        assertEquals("4294967297102", (settings.getSerializableExtra("put_contact") as Contact).contactId)
        assertTrue(settings.getBooleanExtra("key_go_to_work_mode", false))
    }

    @Test
    fun aTappedLowBatteryPushOpensTheCamerasLiveView() {
        camera("4294967297103", "Gate")
        mainPage()
        tapAPush("push_type" to "SimplePush",
            "push_data" to """{"deviceId":"4294967297103","pushType":4294967296,"pushTime":${System.currentTimeMillis() / 1000}}""")
        val live = shadowOf(app).nextStartedActivity
        assertEquals(MainMonitorPortraitActivity::class.java.name, live.component!!.className)
        assertEquals("4294967297103", (live.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
    }
}
