package com.landalia.impl_monitor.ui.activity

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.AppContextInitor
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.impl_monitor.ui.fragment.event.MonitorEventFragment
import com.landalia.impl_monitor.ui.fragment.monitor_view.MonitorViewFragment
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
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
import app.contact.db.ContactDao
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.alarm_adapter.GridEventAdapter
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.impl_monitor.ui.fragment.playback_view.PlayBackViewFragment
import java.time.Duration
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel

/** The live view of a T camera, opened the way the device list opens it, on the camera stand-in: it plays, stops in the background and plays again when the page comes back; an event chosen in its list plays its cloud clip. */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val deviceId = "8589934593"

    @After
    fun tearDown() {
        IoTVideoInitializer.unregister()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf(deviceId))
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun <T : Fragment> find(fm: FragmentManager, type: Class<T>): T? = fm.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it)) type.cast(it) else find(it.childFragmentManager, type)
    }

    @Test
    fun theLiveViewPlaysAndPlaysAgainAfterTheBackground() {
        startApp()
        val controller = openLiveView()
        val live = find(controller.get().supportFragmentManager, MonitorViewFragment::class.java)!!
        assertTrue(live.mFgViewModel.isPlaying())

        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(live.mFgViewModel.isPlaying())
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(live.mFgViewModel.isPlaying())
        controller.pause().stop()
        // The event list's delayed reload (the camera is in no device list here) ends with this test, not in a later one.
        find(controller.get().supportFragmentManager, MonitorEventFragment::class.java)!!.mFgViewModel.viewModelScope.cancel()
    }

    @Test
    fun anEventChosenInTheLiveViewPlaysItsCloudClip() {
        startApp()
        BackendServer().start().use { server ->
            // Today's event of the camera, with its clip in the cloud recording.
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.record(deviceId, now - 120, now - 60)
            server.vasPlayback.event(deviceId, "a1", now - 100, now - 90)
            val camera = Contact().apply {
                contactId = deviceId; contactName = "Porch"; contactPassword = "123"; activeUser = "u8"; dropFlag = 1; onLineState = 1; permission = 2
            }
            ContactDao.addOrUpdate(app, camera)
            ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(listOf(camera))
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            val controller = openLiveView()
            val fm = controller.get().supportFragmentManager
            val events = find(fm, MonitorEventFragment::class.java)!!
            val list = events.mViewBinding.eventRecyclerView.recyclerView
            idleUntil { (0 until (list.adapter?.itemCount ?: 0)).any { (list.adapter as GridEventAdapter).data[it] is EventInfo } }
            val row = (list.adapter as GridEventAdapter).data.indexOfFirst { it is EventInfo }
            list.measure(0, 0); list.layout(0, 0, 1080, 2000)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

            // The clip's play address comes from the cloud and the event player plays it.
            val clip = find(fm, PlayBackViewFragment::class.java)!!.mFgViewModel
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            idleUntil { clip.isPlaying() }
            assertEquals("${server.baseUrl}/vas/stream/$deviceId/${now - 100}-${now - 90}.m3u8", clip.playUrlLD.value)
            assertTrue(clip.isPlaying())
            controller.pause().stop()
            events.mFgViewModel.viewModelScope.cancel()
        }
    }

    /** Starts the app's parts the live view rests on. */
    private fun startApp() {
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // The account belongs to another part: a stand-in hands over the signed-in user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u8" else if (m.returnType == java.lang.Boolean.TYPE) false else null } as AccountSPApi)
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
    }

    /** Opens the live view the way the device list does. */
    private fun openLiveView(): ActivityController<MainMonitorPortraitActivity> {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        ServiceLocator.getInstance().getService(IMonitorCompoApi::class.java)!!
            .startMonitorActivity(from, MonitorLaunchConfig.Builder().setDeviceId(deviceId).build())
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(MainMonitorPortraitActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(MainMonitorPortraitActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /** Runs the main looper until [done] holds: the backend stand-in answers on the HTTP client's threads. */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
