package com.landalia.compo_impl_confignet.ui.waitconfigtype

import android.os.Looper
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import backend.DeviceServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.message.MessageMgr
import com.luck.picture.lib.utils.ToastUtils
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Changing a camera's link type: the wait page hands the camera its new type, and once the camera reports it taken, the cloud is told and the page closes. */
@RunWith(RobolectricTestRunner::class)
class WaitConfigTypeTest {

    @After
    fun tearDown() {
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        IoTVideoInitializer.unregister()
        TCameraStandIn.Messages.linkTypes.clear()
        TCameraStandIn.Messages.simCards.clear()
        TCameraStandIn.Messages.unreachable.clear()
        forgetToasts()
    }

    @Test
    fun aCameraSwitchedTo4GIsReportedToTheCloud() = switchTo4G(sim = "89860012345678901234") { server, page ->
        idleUntil { page.isFinishing }
        assertEquals(2, TCameraStandIn.Messages.linkTypes["5000000001"])
        assertEquals(2, server.devices.devices.single().linkType)
    }

    /** A camera without a 4G module refuses the switch: the page says the change failed and closes, and the cloud keeps its Wi-Fi link. */
    @Test
    fun aCameraWithoutA4GModuleRefusesTheSwitch() = switchTo4G(sim = null) { server, page ->
        idleUntil { page.isFinishing }
        assertEquals(page.getString(com.landalia.res_shared.R.string.sk), ShadowToast.getTextOfLatestToast())
        assertEquals(1, server.devices.devices.single().linkType)
    }

    /** A camera out of reach never answers: the page waits two minutes for it (past the SDK's own time-out), then says the change failed. */
    @Test
    fun aCameraOutOfReachIsWaitedForTwoMinutes() {
        TCameraStandIn.Messages.unreachable += "5000000001"
        switchTo4G(sim = "89860012345678901234") { server, page ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119))
            assertTrue(!page.isFinishing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            assertTrue(page.isFinishing)
            assertEquals(page.getString(com.landalia.res_shared.R.string.sk), ShadowToast.getTextOfLatestToast())
            assertEquals(1, server.devices.devices.single().linkType)
        }
    }

    /** Opens the wait page for camera 5000000001, bound on Wi-Fi, its 4G module holding [sim] (none: no module), switched to 4G. */
    private fun switchTo4G(sim: String?, steps: (BackendServer, WaitConfigTypeActivity) -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        forgetToasts() // a failure toast an earlier class showed would hide the same one here
        sim?.let { TCameraStandIn.Messages.simCards["5000000001"] = it }
        BackendServer().start().use { server ->
            server.devices.devices += DeviceServer.Device("5000000001", 1, null, null, "Hall")
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            IoTVideoInitializer.initIot(app, null)
            IoTVideoInitializer.register(1001L, "token-1")
            IoTVideoMgr.registerNotify() // as the app does once the T SDK starts

            WaitConfigTypeActivity.startWithDeviceId(app, "5000000001") // the 4G check page's next step
            val page = Robolectric.buildActivity(WaitConfigTypeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            steps(server, page.get())
            page.pause().stop().destroy()
        }
    }

    /** The picker library's toast helper skips a text it showed less than a second before, by its own clock. */
    private fun forgetToasts() {
        ReflectionHelpers.setStaticField(ToastUtils::class.java, "lastClickTime", 0L)
        ReflectionHelpers.setStaticField(ToastUtils::class.java, "mLastText", null)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
