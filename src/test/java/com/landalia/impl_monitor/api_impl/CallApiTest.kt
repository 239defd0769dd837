/*
 * Drives the monitor module's call flow under Robolectric through three cases: an outgoing call
 * started by CallApiImpl.startCallActivity, a doorbell call that arrives as a callingSignal event,
 * and a call to a device that has no contact. The two connecting cases share one setup. They save
 * a contact with ContactDao and put it in the device list, register the video SDK, and give
 * GwCameraStandIn a camera with the contact's id and password. Each then pumps the main looper
 * until CallActivity finishes, and checks that the next started activity is VideoActivity and that
 * PlayerHolder holds a player. signedInUser and signOut bracket every case with an AccountSPApi
 * proxy whose user id matches the contact's activeUser, and both finally blocks reset the
 * process-wide state their case changed.
 */
package com.landalia.impl_monitor.api_impl

import java.lang.reflect.Proxy
import org.junit.Before
import org.junit.After
import com.landalia.compo_api_account.api.sp.AccountSPApi
import app.componentlocator.ServiceLocator
import app.app.AppBuildInfo
import com.landalia.impl_monitor.ui.activity.CallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.contact.db.ContactDao
import app.videosdk.VideoSdkManager
import com.landalia.AppContextInitor
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.contact.Contact
import com.landalia.impl_monitor.ui.activity.VideoActivity
import com.landalia.p2p.GwCameraStandIn
import com.landalia.p2p.entity.P2PInitParam
import com.landalia.p2p.entity.SoftwareInfo
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import monitor.control.PlayerHolder
import android.view.View
import app.gw.GSpecialEventManager
import app.monitor.MonitorCompoInstaller
import call.signal.CallSignalListener
import com.landalia.api_monitor.api.CallApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.g_saas.event.calling_signal.CallingSignalNotifier
import com.landalia.impl_monitor.R

@RunWith(RobolectricTestRunner::class)
class CallApiTest {
    /**
     * Registers a java.lang.reflect.Proxy as AccountSPApi: only getUserId is answered, with
     * "test-user", and every other method returns null.
     */
    @Before
    fun signedInUser() {
        // The device list (IDevListApi) reads the signed-in user, whose account PrinodexDi holds once the app has started.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") "test-user" else null
            } as AccountSPApi)
    }

    /**
     * Removes the proxy by reaching the locator's private services map through reflection, so the
     * registration from signedInUser is gone for cases that run afterwards.
     */
    @After
    fun signOut() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }


    @Test
    fun anOutgoingCallToACameraConnectsAndOpensTheCallsVideoPage() {
        // Robolectric's application is handed to each global holder set below: AppBuildInfo,
        // AppContextInitor, the platform context and MMKV.
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        // After this, a bind to Room's MultiInstanceInvalidationService returns false under
        // Robolectric instead of connecting.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        // CAMERA is granted in advance, so any CAMERA permission check made along the call path
        // finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The device list belongs to another part: the user's G camera is handed over.
        val contact = Contact().apply { contactId = "7654321"; contactName = "Door"; contactPassword = "123"; activeUser = "test-user"; dropFlag = 1 }
        // The contact is stored in Room and also pushed into the in-memory device list; its
        // activeUser equals the "test-user" that signedInUser returns.
        ContactDao.addOrUpdate(app, contact)
        // The !! fails the case at once if no IFListApi is registered with the locator.
        val fList = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        fList.replaceContacts(listOf(contact))
        VideoSdkManager.init(app)
        GwCameraStandIn.accounts = { listOf(0, 0, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).build(), SoftwareInfo.Builder().build())
        // The camera gets the contact's id and password, 7654321 and 123, so it matches the
        // contact the call is placed on.
        GwCameraStandIn.addCamera("7654321", "123")
        try {
            // Under Robolectric, startActivity only records the intent; the next line pops it with
            // nextStartedActivity and builds CallActivity from it.
            CallApiImpl.getInstance().startCallActivity("7654321", true, 2)
            val controller = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Pumps the main looper at most 300 times, with 10 ms sleeps in between (about three
            // seconds plus work time), and stops early once CallActivity is finishing; the sleeps
            // give work off the main thread time to post back.
            for (i in 0 until 300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.get().isFinishing) break
                Thread.sleep(10)
            }
            // CallActivity's own intent was already popped, so nextStartedActivity now returns the
            // intent that CallActivity started; a null there gives a null class name and fails the
            // assertion.
            assertEquals(VideoActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
            // The connected call player is handed to the video page.
            assertTrue(PlayerHolder.player != null)
            PlayerHolder.player?.release2()
        } finally {
            // Runs even when an assertion fails. It clears PlayerHolder, unregisters the SDK,
            // removes the cameras and empties the device list, so the next case starts from the
            // same state.
            PlayerHolder.player = null
            PlayerHolder.enabled = false
            VideoSdkManager.unregister()
            GwCameraStandIn.removeAll()
            fList.replaceContacts(null)
        }
    }

    /** A camera's doorbell call (the SDK's callingSignal event) rings on the call screen; accepting it connects and opens the video page on the call's channel. */
    @Test
    fun anAcceptedDoorbellCallOpensTheCallsVideoPage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppContextInitor.getInstance().init(app)
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val contact = Contact().apply { contactId = "7654321"; contactName = "Door"; contactPassword = "123"; activeUser = "test-user"; dropFlag = 1 }
        ContactDao.addOrUpdate(app, contact)
        val fList = ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance
        fList.replaceContacts(listOf(contact))
        VideoSdkManager.init(app)
        GwCameraStandIn.accounts = { listOf(0, 0, 0, 0) } // the P2P server knows the user registered below
        VideoSdkManager.register(P2PInitParam.Builder().setUserId(-2147383647).build(), SoftwareInfo.Builder().build())
        GwCameraStandIn.addCamera("7654321", "123")
        // The finally block below undoes what install leaves in the locator and in
        // CallingSignalNotifier.
        MonitorCompoInstaller.install() // as MainProcessApp does at start
        try {
            // Feeds the event receiver a callingSignal JSON whose deviceId 7654321 is the
            // contact's id; its channelId 2 reappears later as the video intent's channelId extra.
            GSpecialEventManager.getEventReceiver().onReceiveEvent("callingSignal",
                """{"eventType":"callingSignal","eventData":{"msgId":1,"desId":0,"arg1":0,"deviceId":7654321,"msg":"","channelId":2}}""")
            val controller = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // Ringing: nothing connects until the call is accepted.
            shadowOf(Looper.getMainLooper()).idle()
            // One idle pass leaves the activity open: a ringing call waits for the accept button.
            assertFalse(controller.get().isFinishing)
            // The !! fails the case if the layout has no btn_accept; performClick runs the click
            // listener synchronously.
            controller.get().findViewById<View>(R.id.btn_accept)!!.performClick()
            for (i in 0 until 300) {
                shadowOf(Looper.getMainLooper()).idle()
                if (controller.get().isFinishing) break
                Thread.sleep(10)
            }
            val video = shadowOf(app).nextStartedActivity
            assertEquals(VideoActivity::class.java.name, video?.component?.className)
            // The defaults, true and -1, make the assertions fail when an extra is missing; a
            // doorbell call must arrive with isOutCall false and channelId 2.
            assertFalse(video.getBooleanExtra("isOutCall", true))
            assertEquals(2, video.getIntExtra("channelId", -1))
            assertTrue(PlayerHolder.player != null)
            PlayerHolder.player?.release2()
        } finally {
            PlayerHolder.player = null
            PlayerHolder.enabled = false
            VideoSdkManager.unregister()
            GwCameraStandIn.removeAll()
            fList.replaceContacts(null)
            (CallingSignalNotifier::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(CallingSignalNotifier) as MutableList<*>)
                .remove(CallSignalListener)
            // IMonitorCompoApi and CallApi are removed through the locator's private services map,
            // so they do not outlive this case.
            val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
            (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
                remove(IMonitorCompoApi::class.java)
                remove(CallApi::class.java)
            }
        }
    }

    /**
     * Device 12345 has no contact, so the call screen closes during onCreate and isCalling reports
     * false afterwards.
     */
    @Test
    fun aCallFromAnUnknownDeviceClosesTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app

        CallApiImpl.getInstance().startCallActivity("12345", false, 2)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component?.className)

        // Only create() is run, and isFinishing must already be true after it.
        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        assertFalse(CallApiImpl.getInstance().isCalling())
    }
}
