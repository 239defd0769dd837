package com.landalia.compo_impl_monitor_playback.ui.t_dev

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.devicecache.ModelInfoParser
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.prinodex.kmpbase.common.CommonModule
import com.prinodex.kmpbase.common.entity.CommonConfig
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.di.diModule
import com.prinodex.yooseecompose.core.data.di.AccountMgrConfig
import com.prinodex.yooseecompose.core.data.di.AppInitInfo
import com.prinodex.yooseecompose.core.data.di.dataModule
import com.prinodex.yooseecompose.features.account.impl.AccountModule
import debugconfig.DebugConfigProvider
import app.contact.db.ContactDao
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IAIDefinitionApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.landalia.AppContextInitor
import com.landalia.api_monitor_playback.api.IPlaybackCompoApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_monitor_playback.ui.t_dev.cloud.VCloudPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.t_dev.sdcard.VSdcardPlaybackFragment
import com.landalia.compo_impl_monitor_playback.ui.widget.ruleview.TouchProcessor
import com.landalia.contact.Contact
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.impl_webview.ui.activity.WebViewActivity
import com.landalia.widget_webview.webview.CommonWebView
import playback.PlaybackSettings
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The playback page of a T camera, opened through IPlaybackCompoApi as the live view opens it, shows the SD card page (or the cloud tab for a camera with cloud service) with the days that hold recordings and plays the recording at the asked time. */
@RunWith(RobolectricTestRunner::class)
class TPlaybackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val deviceId = "8589934593"
    private val server = BackendServer().start()
    // A ten-minute recording that began an hour ago, or that ended at midnight had it crossed it (the pages list a day's recordings by day).
    private val start = (System.currentTimeMillis() - 3_600_000L).let { minOf(it, dayOf(it) + 86_400_000L - 600_000L) }

    @After
    fun tearDown() {
        // The page's AI-definition checks hold the AI API's model lock while they hop to the IO threads, and end on the main looper.
        // A check of our own gets the lock after them: once it ends, none is left holding it for the next tests.
        var checked = false
        MainScope().launch { ServiceLocator.getInstance().getService(IAIDefinitionApi::class.java)!!.displayable(deviceId); checked = true }
        idleUntil { checked }
        PrinodexDi.stop()
        CommonModule.commonConfig = null
        IoTVideoInitializer.unregister()
        TCameraStandIn.SdCard.clear()
        PlaybackSettings.getInstance().setLastScanPlaybackType(deviceId, 0)
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf(deviceId))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
        server.close()
    }

    @Test
    fun theCardPlaybackListsTheDaysOfTheCameraRecordingsAndPlaysOne() {
        TCameraStandIn.SdCard.record(deviceId, start * 1000, (start + 600_000L) * 1000, "allday")
        val controller = openPlayback(Contact())
        val card = controller.get().supportFragmentManager.fragments.filterIsInstance<VSdcardPlaybackFragment>().single()
        // The card page asks the camera which days hold recordings: the recording's day comes back.
        assertEquals(listOf(dayOf(start)), card.mFgViewModel.loadDatesLD.value)
        // The recording plays from the asked time: the loading panel goes away.
        assertTrue(card.mFgViewModel.isPlaying)
        assertEquals(View.GONE, card.mViewBinding.viewStatus.visibility)
        controller.pause().stop()
    }

    @Test
    fun theCloudTabOfACameraWithCloudServicePlaysItsCloudRecording() {
        // The cloud keeps the recording in 4-second slots.
        val cloudStart = start / 4000 * 4
        server.vasPlayback.record(deviceId, cloudStart, cloudStart + 600)
        // The owner's camera with an active cloud service opens on the cloud tab.
        val controller = openPlayback(Contact().apply {
            permission = 2
            isSupportVas = true
            vasExpireTime = System.currentTimeMillis() / 1000 + 86_400
        })
        val cloud = controller.get().supportFragmentManager.fragments.filterIsInstance<VCloudPlaybackFragment>().single()
        val vm = cloud.mFgViewModel
        idleUntil { vm.loadDatesLD.value != null && vm.isPlaying }
        assertEquals(listOf(dayOf(start)), vm.loadDatesLD.value)
        assertEquals(listOf(cloudStart * 1000 to (cloudStart + 600) * 1000),
            vm.loadPlaybackLD.value!!.values.flatten().map { it.startTime to it.endTime })
        assertTrue(vm.isPlaying)
        assertEquals(View.GONE, cloud.mViewBinding.viewStatus.visibility)
        controller.pause().stop()
    }

    /** The web page's "open cloud playback" call (through IIotPlaybackCompoApi) opens the cloud tab, though the card tab was the last one watched. */
    @Test
    fun theWebPagesCloudPlaybackCallOpensTheCloudTab() {
        PlaybackSettings.getInstance().setLastScanPlaybackType(deviceId, 2)
        val controller = openPlayback(Contact().apply {
            permission = 2
            isSupportVas = true
            vasExpireTime = System.currentTimeMillis() / 1000 + 86_400
        }) {
            ServiceLocator.getInstance().getService(IWebViewApi::class.java).startWebActivity(app, "https://pages.example/vas/index.html")
            val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val webView = web.findViewById<CommonWebView>(com.landalia.impl_webview.R.id.cwv_webview)!!.getWebView() as WebView
            val bridge = shadowOf(webView).getJavascriptInterface("nativeObj")
            bridge.javaClass.getMethod("postMsg", String::class.java).invoke(bridge,
                """{"mesgType":"notificationOperation","mesgContent":{"option":"openCloudPlayback","deviceId":"$deviceId"}}""")
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(web).nextStartedActivity
        }
        val fragments = controller.get().supportFragmentManager.fragments
        assertEquals(1, fragments.filterIsInstance<VCloudPlaybackFragment>().size)
        assertTrue(fragments.none { it is VSdcardPlaybackFragment })
        controller.pause().stop()
    }

    /** An owner's camera whose card asks to be formatted: its SD page prompts, and Format sends the format action to the camera. */
    @Test
    fun anOwnersCardThatAsksForFormattingIsFormattedFromThePrompt() {
        val controller = openPlayback(Contact().apply { permission = 2 }, """{"t":1,"stVal":{"stat":1,"formatTip":1,"insertTime":5}}""")
        controller.get().window.decorView.findViewById<View>(com.landalia.compo_impl_dev_setting.R.id.tv_format)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1", TCameraStandIn.Messages.property(deviceId, "Action.formatTF.stVal"))
        controller.pause().stop()
    }

    /** Taps on the time ruler once it has a click listener: a single tap, then a double tap, leave the page playing. */
    @Test
    fun tapsOnTheTimeRulerWithAClickListenerLeaveThePagePlaying() {
        TCameraStandIn.SdCard.record(deviceId, start * 1000, (start + 600_000L) * 1000, "allday")
        val controller = openPlayback(Contact())
        val card = controller.get().supportFragmentManager.fragments.filterIsInstance<VSdcardPlaybackFragment>().single()
        val ruler = card.mViewBinding.viewRuler
        ruler.setRulerViewClickListener(object : TouchProcessor.TouchCallback {})
        fun tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            MotionEvent.obtain(0L, 0L, it, 10f, 10f, 0).let { e -> ruler.dispatchTouchEvent(e); e.recycle() }
        }
        tap()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        tap(); tap()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(card.mFgViewModel.isPlaying)
        controller.pause().stop()
    }

    /** The page brought back from its saved state (the app's process was ended in the background) shows one card page, not the restored one under a new one. */
    @Test
    fun thePageRestoredFromItsSavedStateHoldsOneCardPage() {
        TCameraStandIn.SdCard.record(deviceId, start * 1000, (start + 600_000L) * 1000, "allday")
        val controller = openPlayback(Contact())
        val saved = Bundle()
        controller.pause().stop().saveInstanceState(saved).destroy()
        val again = Robolectric.buildActivity(VPlaybackActivity::class.java, controller.intent).setup(saved)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(1, again.get().supportFragmentManager.fragments.filterIsInstance<VSdcardPlaybackFragment>().size)
        again.pause().stop()
    }

    /** Runs the main looper until [done] holds: the backend stand-in answers on the HTTP client's threads. */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dayOf(time: Long) = java.util.Calendar.getInstance().apply {
        timeInMillis = time
        set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Starts the app's parts the page rests on with [camera] in the device list, and opens the playback page at a minute into the recording. */
    private fun openPlayback(camera: Contact, tfInfo: String = """{"t":1,"stVal":{"stat":1}}""", open: () -> Intent = {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IPlaybackCompoApi::class.java)!!
            .startPlaybackActivity(from, deviceId, false, start + 60_000L)
        shadowOf(from).nextStartedActivity
    }): ActivityController<VPlaybackActivity> {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The account belongs to another part: a stand-in hands over the signed-in user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u9" else if (m.returnType == java.lang.Boolean.TYPE) false else if (m.returnType == Integer.TYPE) 0 else null } as AccountSPApi)
        camera.apply {
            contactId = deviceId
            contactName = "Porch"
            contactPassword = "123"
            activeUser = "u9"
            dropFlag = 1
            onLineState = 1
        }
        ContactDao.addOrUpdate(app, camera)
        // The device list hands its contacts to the FList store once it has loaded them, as DevListRepository does.
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(camera))
        // The camera reports its card ([tfInfo], usable by default) with the report's time: one without it keeps the card info the app has.
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProReadonly":{"tfInfo":$tfInfo}}""", null)
        // kmp's DI as the app starts it: the account data and the debug tools with no debug settings made.
        CommonModule.commonConfig = CommonConfig(phoneUuid = "phone-1")
        val config = AccountMgrConfig(
            appInitInfo = { AppInitInfo("app", "app-id", "iot-app", "app-token", "app.pkg", "1.0.0", 0) },
            baseUrl = server.baseUrl + "/", calriNixBaseUrl = server.baseUrl + "/",
            overSeaThirdLoginBaseUrl = server.baseUrl + "/", vasPlaybackBaseUrl = server.baseUrl + "/",
        )
        PrinodexDi.start(listOf(dataModule(config, "MAIN_LAND", "phone-1")) + AccountModule.modules +
            diModule { single<DebugConfigProvider> { Proxy.newProxyInstance(DebugConfigProvider::class.java.classLoader,
                arrayOf(DebugConfigProvider::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.java) false else null } as DebugConfigProvider } })
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val intent = open()
        assertEquals(VPlaybackActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(VPlaybackActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        return controller
    }
}
