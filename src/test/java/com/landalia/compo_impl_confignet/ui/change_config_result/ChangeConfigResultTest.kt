package com.landalia.compo_impl_confignet.ui.change_config_result

import android.os.Looper
import android.view.View
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_config_net.ellazo.api.ConfigDeviceApi
import com.landalia.compo_impl_confignet.ui.waitconfigtype.WaitConfigTypeActivity
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.iotvideo.TCameraStandIn
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.iotvideo.message.MessageMgr
import com.landalia.res_shared.R
import com.prinodex.kmpbase.platform.initializePlatformContext
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The 4G check of a camera switched to 4G from its settings: the page asks the camera for its module, SIM and network and reports what it answers. */
@RunWith(RobolectricTestRunner::class)
class ChangeConfigResultTest {

    @After
    fun tearDown() {
        MessageMgr.removeListener(IoTVideoMgr.messageListener)
        IoTVideoInitializer.unregister()
        TCameraStandIn.Messages.simCards.clear()
        TCameraStandIn.Messages.simDetected.clear()
    }

    @Test
    fun aCameraWithASimPassesTheCheckAndOneWithoutStopsAtTheSim() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app) // as the application does at start
        IoTVideoInitializer.initIot(app, null)
        IoTVideoInitializer.register(1001L, "token-1")
        IoTVideoMgr.registerNotify() // as the app does once the T SDK starts
        TCameraStandIn.Messages.simCards["5000000001"] = "89860012345678901234"
        TCameraStandIn.Messages.simCards["5000000002"] = ""

        val withSim = check("5000000001") { it.mViewBinding.tvResultHint.text == app.getString(R.string.check_successful) }
        withSim.get().mViewBinding.tvConfirmChange.performClick()
        assertEquals(WaitConfigTypeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val noSim = check("5000000002") { it.mViewBinding.cardFirstCheckSimcardError.visibility == View.VISIBLE }
        assertFalse(noSim.get().mViewBinding.tvConfirmChange.isEnabled) // until the user confirms the SIM card
        for (page in listOf(withSim, noSim)) page.pause().stop().destroy() // they stop listening to the cameras
    }

    /** Opens the 4G check of [deviceId] as its settings' link-type page does and waits until [done]. */
    private fun check(deviceId: String, done: (ChangeConfigResultActivity) -> Boolean): ActivityController<ChangeConfigResultActivity> {
        val app = RuntimeEnvironment.getApplication()
        ServiceLocator.getInstance().get(ConfigDeviceApi::class.java)!!.onlineChangeConfigWifiType(deviceId, null, false)
        val page = Robolectric.buildActivity(ChangeConfigResultActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(page.get()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertTrue(done(page.get()))
        return page
    }
}
