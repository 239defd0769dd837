package com.landalia.impl_monitor.ui.fragment.monitor_view

import android.content.ComponentName
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import app.datetime2.DateUtils
import app.devicecache.DeviceInfoUtils
import backend.BackendServer
import backend.VasPlaybackServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.gw.player.GwPlayerStandIn
import com.gw.player.constants.TrackingObjectType
import com.gw.player.entity.TrackingObjectInfo
import com.kongzue.dialogx.DialogX
import com.kongzue.dialogx.interfaces.BaseDialog
import com.landalia.api_debug.api.IDebugApi
import com.landalia.api_debug.web_url.PayInterestDialogType
import com.landalia.AppContextInitor
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_dev_setting.api.IDevModelInfoApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_monitor.mmkv.MonitorSPUtils
import com.landalia.impl_monitor.ui.activity.MainMonitorPortraitActivity
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.widget_common.widget.AnimalItemView
import com.landalia.widget_webview.dialog.WebViewDialog
import com.landalia.widget_webview.webview.CommonWebView
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import com.landalia.compo_impl_cloud.R as CloudR

/** Bird identification in a T camera's live picture: the birds the camera tracks in its stream show on the picture; with the bird service bought, once the cloud names them. A tap on a bird's label lists what the cloud named, or, locked while the service is not bought, offers the service. Tracking leaves a 4G camera's free watch time counting. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GwPlayerStandIn.Renderer::class, GwPlayerStandIn.Tracking::class])
class LiveViewBirdTrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        IoTVideoInitializer.unregister()
        GwPlayerStandIn.IoTLink.sees.clear()
        TCameraStandIn.Messages.httpBaseUrl = null
        MonitorSPUtils.getInstance().saveFreeTime("8589934593", DateUtils.formatLocalized(System.currentTimeMillis(), "yyyy-MM-dd")!!, 0)
        // The camera's bird songs, which the process-wide manager keeps (every live view asks the camera for them).
        val birdSongs = Class.forName("com.landalia.impl_monitor.utils.BirdSongsManager")
        for (name in listOf("deviceSongsLiveData", "downloadedSongsLiveData")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableLiveData<*>).value = null
        }
        for (name in listOf("deviceBirdSongs", "downloadedSongs", "downloadLoadedFlags")) {
            (birdSongs.getDeclaredField(name).apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
        DeviceInfoUtils.getInstance().removeModelInfo("8589934593")
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("8589934593"))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    @Test
    fun aBirdTheCameraTracksShowsOnItsLivePicture() {
        BackendServer().start().use { server ->
            // The owner's camera runs bird identification (BIS algorithm), its bird service not bought.
            val (controller, live) = openLiveView(server, bisStatus = 0)
            val birds = { live.mViewBinding.videoView.descendants.filterIsInstance<AnimalItemView>().mapNotNull { it.info?.id }.toList() }
            waitFor { birds().isNotEmpty() }
            assertEquals(listOf(7), birds())
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aBoughtBirdServiceLabelsTheBirdOnceTheCloudNamesIt() {
        BackendServer().start().use { server ->
            // The cloud names a sparrow in the camera's picture, where the camera tracks the bird (a box of its 1280x720 picture).
            server.vasPlayback.sightings["8589934593"] = listOf(VasPlaybackServer.Sighting("Sparrow", 0.9, listOf(330, 420, 440, 370)))
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            val (controller, live) = openLiveView(server, bisStatus = 2)
            // The bird's label waits for the cloud's naming (snapshot uploaded, named, mapped back to the tracked bird); then it shows the bird named.
            val labels = { live.mViewBinding.videoView.descendants.filterIsInstance<AnimalItemView>().mapNotNull { it.info }.toList() }
            waitFor { labels().isNotEmpty() }
            assertEquals(listOf(7), labels().map { it.id })
            assertEquals("${server.baseUrl}/birds/Sparrow.jpg", labels().single().headImg.path)
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aTapOnANamedBirdsLabelListsTheBird() {
        BackendServer().start().use { server ->
            server.vasPlayback.sightings["8589934593"] = listOf(VasPlaybackServer.Sighting("Sparrow", 0.9, listOf(330, 420, 440, 370)))
            TCameraStandIn.Messages.httpBaseUrl = server.baseUrl + "/"
            BaseDialog.cleanContext() // DialogX's top page, which an earlier test's page may still hold
            DialogX.init(app) // DialogX follows this test's pages, not the first page not paused (at times the one the live view was opened from)
            val (controller, live) = openLiveView(server, bisStatus = 2)
            val label = { live.mViewBinding.videoView.descendants.filterIsInstance<AnimalItemView>().firstOrNull() }
            waitFor { label() != null }
            label()!!.performClick()
            val decor = controller.get().window.decorView
            waitFor { decor.findViewById<TextView>(CloudR.id.tv_bird_name) != null }
            assertEquals("Sparrow", decor.findViewById<TextView>(CloudR.id.tv_bird_name)!!.text.toString())
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aTapOnALockedBirdLabelOffersTheBirdService() {
        BackendServer().start().use { server ->
            // The bird service not bought: the bird's label shows locked.
            val (controller, live) = openLiveView(server, bisStatus = 0)
            val label = { live.mViewBinding.videoView.descendants.filterIsInstance<AnimalItemView>().firstOrNull() }
            waitFor { label() != null }
            label()!!.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val dialog = controller.get().supportFragmentManager.findFragmentByTag("webview_dialog") as WebViewDialog
            val payUrl = ServiceLocator.getInstance().getService(IDebugApi::class.java)!!.getWebServerUrl().getPayDialogUrl(PayInterestDialogType.BIRD)
            assertEquals(payUrl, shadowOf(((dialog.requireView() as ViewGroup).getChildAt(0) as CommonWebView).getWebView()).lastLoadedUrl)
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aCameraOn4GReachesItsFreeWatchLimitWhileItTracksABird() {
        BackendServer().start().use { server ->
            // Its free watch time (on 4G): 2 s a day. The camera reports the bird with its frames all the while.
            val (controller, live) = openLiveView(server, bisStatus = 0) { triggerCaptchaSec = 2 }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertEquals(true, live.mFgViewModel.showVerifyCodeLD.value)
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The live view of the owner's camera with bird identification (BIS support) and [bisStatus], that sees a bird and a person. */
    private fun openLiveView(server: BackendServer, bisStatus: Int, setup: Contact.() -> Unit = {}): Pair<ActivityController<MainMonitorPortraitActivity>, MonitorViewFragment> {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        val contact = Contact().apply {
            contactId = "8589934593"; contactName = "Porch"; activeUser = "u8"; permission = 2; dropFlag = 1; bisSupport = 1; this.bisStatus = bisStatus
        }.apply(setup)
        ContactDao.addOrUpdate(app, contact)
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(contact))
        AccountMgrInstance.YOSEE.get().run {
            init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            setBaseUrl(server.baseUrl)
            setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        }
        // Its frame display: the main switch (bit 0) and birds' frames (bit 7) on.
        ServiceLocator.getInstance().getService(IDevModelInfoApi::class.java)!!
            .disposeModelMsg("""{"ProWritable":{"guardParm":{"setVal":{"showFrame":${1 or (1 shl 7)}}}}}""", "", "8589934593", null)
        // What the camera sees: a bird and a person.
        GwPlayerStandIn.IoTLink.sees["8589934593"] = listOf(
            TrackingObjectInfo(7, 0.9f, TrackingObjectType.OBJECT_TYPE_BIRD.value, 0.25f, 0.5f, 0.1f, 0.1f),
            TrackingObjectInfo(8, 0.9f, TrackingObjectType.OBJECT_TYPE_PERSON.value, 0.6f, 0.2f, 0.2f, 0.5f),
        )
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u8" else if (m.returnType == java.lang.Boolean.TYPE) false else null } as AccountSPApi)
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)!!
            .startMonitorActivity(from, MonitorLaunchConfig.Builder().setDeviceId("8589934593").build())
        val controller = Robolectric.buildActivity(MainMonitorPortraitActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        return controller to find(controller.get().supportFragmentManager, MonitorViewFragment::class.java)!!
    }

    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
