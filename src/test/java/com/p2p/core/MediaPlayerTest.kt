/*
 * Runs three device flows through MediaPlayer, DeviceCommander and cameras added with addCamera,
 * checking what comes out as app broadcasts or on screen. The first two tests register a receiver
 * for the expected actions, give MediaPlayer a settings object and a P2pCallback proxy that
 * answers null, send commands, and drain the main looper before asserting. The third stores an
 * alarm, loads it through GuardServiceFactory, opens its event page and polls until the snapshot
 * is shown. Each test calls removeAll on its cameras at its end, and the third also removes its
 * ServiceLocator entries.
 */
package com.p2p.core

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.ImageView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.eventfilter.EventFilterEntity
import app.guest.MediaPlayerSettings
import callback.P2pCallback
import com.landalia.GSdkInitor
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.api_cloud_quatemex.api.IQuateMexApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.impl_cloud_quatemex.event.GuardEventFragment
import com.landalia.impl_cloud_quatemex.event.activity.GuardEventActivity
import com.landalia.impl_cloud_quatemex.smart_service.GuardServiceFactory
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.p2p.GwCameraStandIn
import com.prinodex.kmpbase.platform.initializePlatformContext
import command.DeviceCommander
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import protocol.ErrorCodeConstants
import java.lang.reflect.Proxy
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class MediaPlayerTest {

    /** The device answers, as the P2P library hands them to MediaPlayer, reach the screens as broadcasts. */
    @Test
    fun deviceAnswersReachTheSettingsScreens() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Keyed by action, so a later broadcast with the same action replaces an earlier one.
        val received = mutableMapOf<String, Intent>()
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received[intent.action!!] = intent
            }
        }, IntentFilter().apply {
            addAction("com.prinodex.RET_GET_DEVICE_INFO")
            addAction("com.prinodex.ACK_RET_GET_NPC_SETTINGS")
        }, Context.RECEIVER_NOT_EXPORTED)
        // Both interfaces are set before any command is sent; the P2pCallback proxy returns null
        // for every method it is asked.
        MediaPlayer.getInstance().setSettingInterface(MediaPlayerSettings())
        MediaPlayer.getInstance().setP2PInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(P2pCallback::class.java)) { _, _, _ -> null } as P2pCallback)

        GwCameraStandIn.addCamera("7654321", "123").version = "1.2.3.4"
        // Asks for the info with the camera's own password, 123.
        DeviceCommander.getInstance().getDeviceInfo("7654321", "123", 0)
        // A settings read that the device refuses for a wrong password (1) comes back as 9999.
        MediaPlayer::class.java.getDeclaredMethod("postEventFromNative", Int::class.java, Int::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java)
            .apply { isAccessible = true }
            .invoke(null, 6, 7654321, ErrorCodeConstants.ACK_RET_GET_NPC_SETTINGS - 1000, 1, "", 0)
        // Drains the looper so the broadcasts posted for both answers are delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // getValue throws if the action never arrived, which fails the test.
        val info = received.getValue("com.prinodex.RET_GET_DEVICE_INFO")
        assertEquals("1.2.3.4", info.getStringExtra("cur_version"))
        assertEquals("7654321", info.getStringExtra("contactId"))
        // The default of -1 tells a missing result extra apart from any real answer.
        assertEquals(9999, received.getValue("com.prinodex.ACK_RET_GET_NPC_SETTINGS").getIntExtra("result", -1))
        GwCameraStandIn.removeAll()
    }

    /** A firmware check and update (DevFirmwareUpdateManager's commands) reach the camera and come back as broadcasts. */
    @Test
    fun firmwareIsCheckedAndUpdated() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Each broadcast becomes the action's last segment, the result, then upg_version or, when
        // that is absent, the int extra value.
        val received = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += "${intent.action!!.substringAfterLast('.')} ${intent.getIntExtra("result", -1)} " +
                    (intent.getStringExtra("upg_version") ?: intent.getIntExtra("value", -1))
            }
        }, IntentFilter().apply {
            addAction("com.prinodex.RET_CHECK_DEVICE_UPDATE")
            addAction("com.prinodex.RET_DO_DEVICE_UPDATE")
        }, Context.RECEIVER_NOT_EXPORTED)
        MediaPlayer.getInstance().setSettingInterface(MediaPlayerSettings())
        MediaPlayer.getInstance().setP2PInterface(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(P2pCallback::class.java)) { _, _, _ -> null } as P2pCallback)
        val camera = GwCameraStandIn.addCamera("7654322", "123456").apply { latestVersion = "13.2.0.0" }

        // Four commands in order: a check with the wrong password 654321, a check with the right
        // one, the update, and a final check; the update yields two broadcasts in the expected
        // list.
        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "654321", 0)
        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "123456", 0)
        DeviceCommander.getInstance().doDeviceUpdate("7654322", "123456", 0)
        DeviceCommander.getInstance().checkDeviceUpdate("7654322", "123456", 0)
        shadowOf(Looper.getMainLooper()).idle()

        // The wrong password gets no answer; the update installs 13.2.0.0, after which none is newer.
        assertEquals(listOf("RET_CHECK_DEVICE_UPDATE 1 13.2.0.0", "RET_DO_DEVICE_UPDATE 1 100", "RET_DO_DEVICE_UPDATE 65 0",
            "RET_CHECK_DEVICE_UPDATE 0 13.2.0.0"), received)
        // The update moved the camera's own version to the offered one.
        assertEquals("13.2.0.0", camera.version)
        GwCameraStandIn.removeAll()
    }

    /** A G camera's alarm (legacy library) is stored with its snapshot, which the alarm's event page shows. */
    @Test
    fun anAlarmsSnapshotShowsOnItsEventPage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The platform context and the SDK are set up with the application before the alarm is
        // raised.
        initializePlatformContext(app)
        // Binding to Room's MultiInstanceInvalidationService is declared to fail, so the databases
        // opened below do not try to reach it.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        GSdkInitor.getInstance().init(app)
        // The account and the device list belong to other parts: stand-ins name the user and the camera.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else if (m.returnType == Boolean::class.javaPrimitiveType) false else null } as AccountSPApi)
        // contactId and password match the camera added with addCamera below.
        val contact = Contact().apply { contactId = "7654323"; contactName = "Porch"; contactPassword = "123"; permission = 3 }
        ServiceLocator.getInstance().register(IDevListApi::class.java, Proxy.newProxyInstance(
            IDevListApi::class.java.classLoader, arrayOf(IDevListApi::class.java)
        ) { _, m, _ ->
            when {
                m.name == "obtainDevInfoWithDevId" -> contact
                // The device reports type 2 as its only supported event type.
                m.name == "getDevSupportEventType" -> mapOf(2 to EventFilterEntity(false))
                // Methods returning a primitive boolean get false, because returning null from a
                // proxy there would throw; every other name gets null.
                m.returnType == Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        } as IDevListApi)
        // Raises the alarm on a newly added camera; the event list must then hold exactly one
        // EventInfo.
        LegacyCameraStandIn.raiseAlarm(GwCameraStandIn.addCamera("7654323", "123"), 1)

        // Today as the app's clock has it (Robolectric's System.currentTimeMillis stands still in this instrumented package).
        val today = Instant.now().toEpochMilli()
        // first() takes the flow's first emission, which must be GuardEventsLoaded or the cast on
        // the next line fails.
        val events = runBlocking { GuardServiceFactory.loadGuardEvents2("7654323", today, "").first() }
        // single() requires exactly one EventInfo among the loaded events.
        val alarm = (events as GuardEventResult.GuardEventsLoaded).events.filterIsInstance<EventInfo>().single()
        // Opens the event page for a list holding only this alarm at index 0; the intent it starts
        // is then taken from the shadow application.
        ServiceLocator.getInstance().getService(IQuateMexApi::class.java)!!.openQuateMexActivityByEvents(app, listOf(alarm), 0)
        val page = Robolectric.buildActivity(GuardEventActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // mViewBinding gives the fragment's image view directly.
        val picture = page.get().supportFragmentManager.fragments.filterIsInstance<GuardEventFragment>().single().mViewBinding.ivEventImage
        // Up to 300 rounds, each draining the looper and then sleeping 10 ms, about 3 s in all,
        // for the image load to finish.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (picture.scaleType == ImageView.ScaleType.FIT_CENTER) break // as the page sets it once the picture loaded
            Thread.sleep(10)
        }
        // Asserted after the loop, so a timeout fails here.
        assertEquals(ImageView.ScaleType.FIT_CENTER, picture.scaleType)
        page.pause().stop().destroy()
        GwCameraStandIn.removeAll()
        // Removes both proxies through the private services map so later tests do not see them.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountSPApi::class.java)
            remove(IDevListApi::class.java)
        }
    }
}
