package com.landalia.device_setting

import android.view.View
import android.widget.TextView
import com.landalia.app.PrinodexApplication
import com.landalia.app.waitFor
import com.landalia.device_setting.whitelight.WhiteLightModeActivity
import com.landalia.switch_view.SwitchView
import com.prinodex.impl_main.R
import command.DeviceCommander
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The G camera's object tracking on its settings page, and its white light page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GLightSettingsTest : GSettingsTest() {

    /** A camera that tracks objects shows the tracking row; switched on there, the camera takes it, the page shows it on, and a new visit too. */
    @Test
    fun objectTrackingSwitchedOnIsTakenByTheCamera() {
        val (controller, camera) = openSettings { settings[88] = 0; settings[89] = 1 }
        val row = controller.get().findViewById<View>(R.id.rl_object_track2)!!
        waitFor("tracking row") { row.isShown }
        row.performClick()
        val switch = controller.get().findViewById<SwitchView>(R.id.sw_object_track2)!!
        waitFor("tracking taken and shown") { camera.settings[88] == 1 && switch.modeStatde == 1 }

        controller.pause().stop().destroy()
        val again = Robolectric.buildActivity(MainControlActivity::class.java, controller.intent).setup().get()
        waitFor("tracking on") { again.findViewById<SwitchView>(R.id.sw_object_track2)!!.modeStatde == 1 }
    }

    /** The camera's password changed on another phone since the page opened: it refuses the tracking set, and the settings page closes. */
    @Test
    fun trackingRefusedForThePasswordClosesTheSettingsPage() {
        val (controller, camera) = openSettings { settings[88] = 0; settings[89] = 1 }
        val row = controller.get().findViewById<View>(R.id.rl_object_track2)!!
        waitFor("tracking row") { row.isShown }
        camera.password = DeviceCommander.getInstance().EntryPassword("456")
        row.performClick()
        waitFor("settings page closed") { controller.get().isFinishing }
        assertEquals(0, camera.settings[88])
    }

    /**
     * The white light page opens from the settings page's white light row: its auto mode switched on is taken and shown, and shown
     * again on a new visit; its scheduled mode, which this camera does not have, is refused with the page's failure.
     */
    @Test
    fun whiteLightAutoModeIsTakenAndAScheduleTheCameraLacksRefused() {
        val (controller, camera) = openSettings { settings[79] = 0; whiteLight = ByteArray(48).also { it[0] = 0xf9.toByte(); it[2] = 2 } }
        val settings = controller.get()
        waitFor("white light row") { settings.findViewById<View>(R.id.whitelight_control)!!.isShown }
        settings.findViewById<View>(R.id.whitelight_control)!!.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals(WhiteLightModeActivity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(WhiteLightModeActivity::class.java, started).setup()
        val auto = page.get().findViewById<SwitchView>(R.id.auto_mode)!!
        auto.performClick()
        waitFor("auto mode on") { camera.settings[79] == 1 && auto.modeStatde == 1 }

        page.get().findViewById<View>(R.id.scheduled_mode)!!.performClick()
        val failed = RuntimeEnvironment.getApplication().getString(com.landalia.res_shared.R.string.operation_failed)
        waitFor("refused") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text == failed }
        assertNull(camera.settings[58])

        page.pause().stop().destroy()
        val again = Robolectric.buildActivity(WhiteLightModeActivity::class.java, started).setup().get()
        waitFor("auto mode shown") { again.findViewById<SwitchView>(R.id.auto_mode)!!.modeStatde == 1 }
    }
}
