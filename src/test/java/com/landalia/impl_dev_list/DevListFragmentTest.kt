package com.landalia.impl_dev_list

import com.cydara.http.ServicePath
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.account.Account
import app.videosdk.VideoSdkManager
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.landalia.res_shared.R as SharedR
import app.contact.db.ContactDao
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.g_saas.entity.GDeviceSettingInfo
import com.landalia.device_setting.ModifyNpcPasswordActivity
import com.landalia.impl_dev_list.ui.fragment.DevListFragment
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_dev_list.repository.DevListRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.landalia.api_dev_list.api.IDevListUIApi
import org.robolectric.annotation.Config
import android.content.Intent
import backend.MsgCenterServer
import com.cydara.http.HttpRegistrant
import net.ellazo.SdkConfig
import com.cydara.entity.WebHostUrlIndex
import com.landalia.impl_dev_list.ui.widget.DeviceFunctionView
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.playback.gdevice.PlayBackListActivity
import com.landalia.sharedevice.guest_list.ShareDeviceActivity
import com.landalia.impl_webview.ui.activity.WebViewActivity
import app.message.NoticeManager
import com.landalia.t_saas.bean.http.SystemMessage
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.landalia.compo_impl_confignet.kits.PasswordErrorKits
import com.landalia.widget.PasswordErrorDialog
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import com.prinodex.kmpbase.platform.initializePlatformContext
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance

@RunWith(RobolectricTestRunner::class)
class DevListFragmentTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun tearDown() {
        // The page's VM goes on past its destroy: its first full load (1 s after the page opens) and the device-list update it
        // starts on IO read the account; both end before the account stand-in goes.
        page?.mFgViewModel?.mainScopse?.coroutineContext?.get(Job)?.let { job ->
            val end = System.currentTimeMillis() + 10_000
            val onIo = { child: Job -> (child as? CoroutineScope)?.coroutineContext?.get(ContinuationInterceptor) == Dispatchers.IO }
            while ((System.currentTimeMillis() < opened + 1_500 || job.children.any { it.isActive && onIo(it) }) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        DevListRepository.onCleared()
        PasswordErrorKits.getInstance().dismissAllDialog() // it keeps the password error it showed
        NoticeManager.getInstance().clearMessages()
        VideoSdkManager.unregister()
        GwCameraStandIn.removeAll()
        IoTVideoInitializer.unregister()
        server.close()
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    private val server = BackendServer().start()
    private val user = "dl-user-" + System.nanoTime()
    private var page: DevListFragment? = null
    private var opened = 0L

    /** The "My devices" tab, obtained through IDevListApi as MainActivity does, lists the user's stored cameras by name, under the notices' device-list banner. */
    @Test
    fun myDevicesTabListsTheUsersCameras() {
        NoticeManager.getInstance().banners = listOf(SystemMessage.Data.Banner().apply {
            tag = "DevListTop"; noticeTag = "n-1"; picUrl = "file:///none.png"; url = "https://h5/top"
        })
        val (controller, fragment) = openDevList(Contact().apply { contactPassword = "123" })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcv_dev_list)!!
        assertEquals("Front door", list.findViewById<TextView>(R.id.n0)?.text?.toString())
        assertNotNull(list.findViewById<View>(R.id.v_banner))
        controller.pause().stop().destroy()
    }

    /** A G camera whose password the app lacks: its AI button (the row's callback) opens the device password page for it (the view model's password dialog, type 1). */
    @Test
    fun aCameraWithoutPasswordOpensThePasswordPage() {
        val camera = Contact().apply { contactPassword = "" }
        val (controller, fragment) = openDevList(camera)
        fragment.onGoToAi(camera)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ModifyNpcPasswordActivity::class.java.name, started.component!!.className)
        assertEquals("1234567", (started.getSerializableExtra("contact") as Contact).contactId)
        controller.pause().stop().destroy()
    }

    /** A camera whose password the app lacks: calling it (the row's callback) shows the device-password error, not the live view. */
    @Test
    fun callingACameraWithoutPasswordShowsThePasswordError() {
        val camera = Contact().apply { contactPassword = "" }
        val (controller, fragment) = openDevList(camera)
        fragment.onGoToCall(camera)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().let { it is PasswordErrorDialog && it.isShowing })
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        controller.pause().stop().destroy()
    }

    /** A system notice that loads while the tab shows pops up as its web page, once. */
    @Test
    fun aLoadedNoticeShowsAsAWebDialog() {
        val notices = NoticeManager.getInstance()
        notices.loadedListeners.clear() // a device list an earlier test left alive listens no more
        val (controller, _) = openDevList(Contact().apply { contactPassword = "123" })
        notices.processSystemNotices(listOf(SystemMessage.Data.Notice().apply { isShowOpt = 1; tag = "n-2"; url = "https://h5/notice" }), false)
        notices.loadedListeners.forEach { it.onLoaded(false) } // as the notice request does at its end
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("webview_dialog"))
        assertNull(notices.getFirstPendingNotice())
        controller.pause().stop().destroy()
    }

    /** The notices' head banner, loaded after the tab opened, fills the title's icon slot. */
    @Test
    fun aLoadedHeadBannerShowsInTheTitle() {
        val (controller, fragment) = openDevList(Contact().apply { contactPassword = "123" })
        val notices = NoticeManager.getInstance()
        notices.banners = listOf(SystemMessage.Data.Banner().apply { tag = "icon"; noticeTag = "n-3"; picUrl = "file:///none.png"; url = "https://h5/head" })
        notices.loadedListeners.forEach { it.onLoaded(false) }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(fragment.requireView().findViewById<ViewGroup>(R.id.fl_dev_list_header_banner)!!.findViewById<View>(R.id.iv_main_active))
        controller.pause().stop().destroy()
    }

    /** The notices' floating icon shows over the list; its click opens its page. */
    @Test
    fun aLoadedFloatingIconOpensItsPage() {
        val (controller, fragment) = openDevList(Contact().apply { contactPassword = "123" })
        val notices = NoticeManager.getInstance()
        notices.banners = listOf(SystemMessage.Data.Banner().apply { tag = "floating-icon"; noticeTag = "n-4"; picUrl = "file:///none.png"; url = "https://h5/float" })
        notices.loadedListeners.forEach { it.onLoaded(false) }
        shadowOf(Looper.getMainLooper()).idle()
        val icon = fragment.requireView().findViewById<View>(R.id.iv_dev_list_float_banner)!!
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        assertEquals("https://h5/float", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url"))
        controller.pause().stop().destroy()
    }

    /** A guarding G camera's guard switch sets it to "not guarding" on the camera, and the row says so. */
    @Test
    fun theGuardSwitchTurnsTheCameraToNotGuarding() {
        val (controller, fragment) = openGuardingCamera()
        rowView<View>(fragment, R.id.I).performClick()
        val notGuarding = fragment.getString(SharedR.string.W)
        waitFor { rowView<TextView>(fragment, R.id.x0).text == notGuarding } // the camera's status and the guard command come back on P2P
        assertEquals(notGuarding, rowView<TextView>(fragment, R.id.x0).text)
        controller.pause().stop().destroy()
    }

    /** The row's picture opens the camera's live view. */
    @Test
    fun theRowsPictureOpensLiveView() {
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/"))) // the tap asks the camera's bind status
        val (controller, fragment) = openOnlineCamera(Contact())
        rowView<View>(fragment, R.id.y0).performClick()
        val started = nextStartedPage()
        assertEquals(MainMonitorPortraitActivity::class.java.name, started.component!!.className)
        assertEquals("1234567", (started.getSerializableExtra("launch_config") as MonitorLaunchConfig).deviceId)
        controller.pause().stop().destroy()
    }

    /** The row's playback button opens the G camera's playback list. */
    @Test
    fun thePlaybackButtonOpensThePlaybackList() {
        val (controller, fragment) = openOnlineCamera(Contact())
        rowView<View>(fragment, R.id.J).performClick()
        val started = nextStartedPage()
        assertEquals(PlayBackListActivity::class.java.name, started.component!!.className)
        assertEquals("1234567", (started.getSerializableExtra("contact") as Contact).contactId)
        controller.pause().stop().destroy()
    }

    /** The owner's camera: the row's share button opens the share page for it. */
    @Test
    fun theShareButtonOpensTheSharePage() {
        val (controller, fragment) = openOnlineCamera(Contact().apply { permission = 3 })
        rowView<View>(fragment, R.id.y).performClick()
        val started = nextStartedPage()
        assertEquals(ShareDeviceActivity::class.java.name, started.component!!.className)
        assertEquals("1234567", (started.getSerializableExtra("contact") as Contact).contactId)
        controller.pause().stop().destroy()
    }

    /** An owner's camera with cloud storage: the row's cloud icon asks the camera its version, then opens the cloud-service page. */
    @Test
    fun theCloudIconOpensTheCloudServicePage() {
        val (controller, fragment) = openOnlineCamera(Contact().apply { permission = 3; supportVas = 2; isSupportVas = true })
        rowView<DeviceFunctionView>(fragment, R.id.l).controlView.group[8].performClick()
        val started = nextStartedPage()
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("url")!!.endsWith("/vas/index.html"))
        controller.pause().stop().destroy()
    }

    /** In Chinese, a camera with AI: the row's AI icon opens the AI services page. */
    @Test
    @Config(qualifiers = "zh-rCN")
    fun theAiIconOpensTheAiServicesPage() {
        val (controller, fragment) = openOnlineCamera(Contact().apply { supportAI = 1 })
        rowView<DeviceFunctionView>(fragment, R.id.l).controlView.group[4].performClick()
        assertTrue(nextStartedPage().getStringExtra("url")!!.endsWith("/h5/equityCenter/ai/aiBox"))
        controller.pause().stop().destroy()
    }

    /** A G camera with a 4G card: the row's 4G icon opens the card's purchase page that the server's config names. */
    @Test
    fun the4GIconOpensTheCardsPurchasePage() {
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.VAS.index to listOf(server.baseUrl + "/")))
        server.cardConfig.configs["1234567"] = mapOf("purchaseUrl" to "https://h5/4g")
        val (controller, fragment) = openOnlineCamera(Contact().apply { isSupport4g = true })
        rowView<DeviceFunctionView>(fragment, R.id.l).controlView.group[9].performClick()
        assertEquals("https://h5/4g", nextStartedPage().getStringExtra("url"))
        controller.pause().stop().destroy()
    }

    /** A refresh asked from outside the page (as a push does) reads the cameras' status again: one gone offline says so. */
    @Test
    fun aRefreshShowsACameraGoneOffline() {
        val (controller, fragment) = openOnlineCamera(Contact())
        val offline = rowView<View>(fragment, R.id.R)
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } // the page's first status load (1 s after it opens) is done
        assertEquals(View.GONE, offline.visibility)
        GwCameraStandIn.cameraOf(1234567)!!.online = false
        ServiceLocator.getInstance().getService(IDevListApi::class.java)!!.syncDevFromServer()
        waitFor { rowView<View>(fragment, R.id.R).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, rowView<View>(fragment, R.id.R).visibility)
        controller.pause().stop().destroy()
    }

    /** The background firmware check may prompt only while the tab shows (IDevListUIApi, which DevFirmwareUpdateManager asks). */
    @Test
    fun theFirmwarePromptWaitsWhileTheTabIsAway() {
        val (controller, _) = openDevList(Contact().apply { contactPassword = "123" })
        val ui = ServiceLocator.getInstance().getService(IDevListUIApi::class.java)!!
        assertTrue(ui.canShowDeviceFirmwareUpdateDialog())
        controller.pause()
        assertFalse(ui.canShowDeviceFirmwareUpdateDialog())
        controller.stop().destroy()
    }

    /** The unread messages the message center counts reach the main screen's badge (the tab's listener). */
    @Test
    fun theUnreadMessageCountReachesTheMainScreen() {
        server.msgCenter.msgs += MsgCenterServer.Msg("MsgCenter_Feedback", 0, System.currentTimeMillis() / 1000, "Feedback", "We replied", 2)
        val (controller, _) = openDevList(Contact().apply { contactPassword = "123" })
        waitFor { unread == 2 }
        assertEquals(2, unread)
        controller.pause().stop().destroy()
    }

    /** Settings that a G camera sends before the list holds it take effect when the same settings come again once it is listed. */
    @Test
    fun settingsThatCameBeforeTheCameraWasListedTakeEffectWhenTheyComeAgain() {
        val settings = listOf(GDeviceSettingInfo(1, 0, 7))
        DevListCacheManager.updateGDevSettings("1234567", settings)
        val (controller, _) = openDevList(Contact().apply { contactPassword = "123" })
        waitFor { DevListCacheManager.getContact("1234567") != null } // the list loads the camera from the database
        DevListCacheManager.updateGDevSettings("1234567", settings)
        // the list stores the updated camera again on a worker, with its saved config
        waitFor { DevListCacheManager.getContact("1234567")?.contactConfig != null }
        assertNotNull(DevListCacheManager.getContact("1234567")?.contactConfig)
        controller.pause().stop().destroy()
    }

    private var unread = -1

    /** The row's view [id], laid out again first. */
    private fun <T : View> rowView(fragment: DevListFragment, id: Int): T {
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcv_dev_list)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewById(id)!!
    }

    /** The main looper's clock runs with the wait: the list redraws on the change notice it posts 200 ms after a status change. */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    /** The page the click opened (row clicks wait on a worker until the IoT SDK is online, then run on the main thread). */
    private fun nextStartedPage(): Intent {
        var started: Intent? = null
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { started = it } != null }
        return started!!
    }

    /** The tab with one guarding G camera that the camera stand-in answers for. */
    private fun openGuardingCamera() = openOnlineCamera(Contact().apply { configFunction2 = 2; sceneMode = 1 })

    /** The tab with one online G camera [camera], password "123", that the camera stand-in answers for. */
    private fun openOnlineCamera(camera: Contact): Pair<ActivityController<AppCompatActivity>, DevListFragment> {
        VideoSdkManager.init(RuntimeEnvironment.getApplication())
        GwCameraStandIn.accounts = { listOf(11, 12, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).setSessionId1(11).setSessionId2(12).build(), SoftwareInfo.Builder().build())
        GwCameraStandIn.addCamera("1234567", "123")
        IoTVideoInitializer.initIot(RuntimeEnvironment.getApplication(), null)
        IoTVideoInitializer.register(1001L, "token-1") // online, so the row's clicks pass at once
        return openDevList(camera.apply { contactPassword = "123"; onLineState = 1 })
    }

    /** Opens the tab for a user whose one stored camera "Front door" is [camera], and waits until its row shows. */
    private fun openDevList(camera: Contact): Pair<ActivityController<AppCompatActivity>, DevListFragment> {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0") // as the app's start does, with the hosts
        AccountMgrInstance.YOSEE.get().setBaseUrl(server.baseUrl) // the account service's host, set at start
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    else -> when (method.name) {
                        "getUserId" -> user
                        "getActiveAccountInfo" -> Account().apply { sessionId = "s-1"; threeNumber = user } // signed in
                        else -> null
                    }
                }
            } as AccountSPApi)
        ContactDao.addOrUpdate(app, camera.apply {
            contactId = "1234567"
            contactName = "Front door"
            activeUser = user
            dropFlag = 1
        })
        val fragment = ServiceLocator.getInstance().getService(IDevListApi::class.java)!!
            .obtainFragment("gw_dev_list_fragment", object : IDevListApi.OnHaveNewMsgListener {
                override fun onHaveUnReadMsg(count: Int) { unread = count }
                override fun onHaveNewAlarm(enable: Boolean) {}
            })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        page = fragment as DevListFragment
        opened = System.currentTimeMillis()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rcv_dev_list)!!
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            if (list.findViewById<TextView>(R.id.n0) != null) break
            Thread.sleep(100)
        }
        return controller to fragment as DevListFragment
    }
}
