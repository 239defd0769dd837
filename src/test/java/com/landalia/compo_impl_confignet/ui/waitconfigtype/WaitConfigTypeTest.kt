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

/** Changing a camera's link type: the wait page hands the camera its new type, and once the camera reports it taken, the cloud is told and the page closes. */
@RunWith(RobolectricTestRunner::class)
class WaitConfigTypeTest {

    @After
    fun tearDown() {
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        IoTVideoInitializer.unregister()
        TCameraStandIn.Messages.linkTypes.clear()
    }

    @Test
    fun aCameraSwitchedTo4GIsReportedToTheCloud() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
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
            val page = Robolectric.buildActivity(WaitConfigTypeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val deadline = System.currentTimeMillis() + 20_000
            while (!page.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
            assertTrue(page.isFinishing)
            assertEquals(2, TCameraStandIn.Messages.linkTypes["5000000001"])
            assertEquals(2, server.devices.devices.single().linkType)
        }
    }
}
