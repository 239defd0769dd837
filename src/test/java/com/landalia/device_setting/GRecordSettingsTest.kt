package com.landalia.device_setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.landalia.app.PrinodexApplication
import com.landalia.app.waitFor
import com.landalia.switch_view.SwitchView
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The recording page of a G camera (RecordControlFrag), opened from its settings page as GDeviceSettingsTest opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GRecordSettingsTest {
    private val settingsPages = GDeviceSettingsTest()

    @After
    fun tearDown() = settingsPages.tearDown()

    /** The record type the camera holds shows; one chosen there is set on the camera, shown back, and shown again on a new visit. */
    @Test
    fun recordTypeChosenOnTheRecordingPageIsSetOnTheCameraAndShownBack() {
        val page = recordingPage(mapOf(1 to 0)) // manual recording
        waitFor("manual recording read") { page.checked(R.id.rb_record_mode1) && page.progressGone() }

        page.findViewById<View>(R.id.rb_record_mode3)!!.performClick() // timed recording
        waitFor("timed recording set") { page.progressGone() && latestToast() == text(R.string.set_success) }
        assertEquals(2, camera().settings[1])
        assertEquals(listOf(false, true), listOf(page.checked(R.id.rb_record_mode1), page.checked(R.id.rb_record_mode3)))

        // Back to the settings list, and the recording page opened again.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        page.findViewById<View>(R.id.record_control)!!.performClick()
        waitFor("timed recording read again") { page.checked(R.id.rb_record_mode3) && page.progressGone() }
    }

    /**
     * The recording page's way back (its REPLACE_MAIN_CONTROL, sent here as the page sends it) and Back show the settings list
     * again, and the settings page then closes without an error (its list's receivers were registered once).
     */
    @Test
    fun theSettingsPageClosesAfterTheRecordingPage() {
        val (controller, _) = settingsPages.openSettings()
        val page = controller.get()
        val list = { page.findViewById<View>(R.id.record_control) }
        list()!!.performClick()
        waitFor("recording page") { list()?.isShown != true && page.findViewById<View>(R.id.rb_record_mode1)?.isShown == true }
        page.sendBroadcast(Intent("com.prinodex.REPLACE_MAIN_CONTROL"))
        waitFor("settings list again") { list()?.isShown == true && page.findViewById<View>(R.id.rb_record_mode1) == null }

        list()!!.performClick()
        waitFor("recording page again") { list()?.isShown != true }
        page.onBackPressedDispatcher.onBackPressed()
        waitFor("settings list after Back") { list()?.isShown == true }
        page.onBackPressedDispatcher.onBackPressed() // closes the settings page
        assertTrue(page.isFinishing)
        controller.pause().stop().destroy()
    }

    /** A camera without recording modes refuses the one chosen: the page shows that the set failed, and the choice is undone. */
    @Test
    fun recordTypeTheCameraRefusesShowsTheFailure() {
        val page = recordingPage(emptyMap())
        page.findViewById<View>(R.id.rb_record_mode3)!!.performClick()
        waitFor("failure") { latestToast() == text(R.string.set_failed) }
        assertFalse(page.checked(R.id.rb_record_mode3))
        assertFalse(camera().settings.containsKey(1))
    }

    /** With manual recording, the camera's remote recording shows on its switch; switched off, it is set on the camera and the switch shows it. */
    @Test
    fun remoteRecordingSwitchedOffIsSetOnTheCameraAndShownBack() {
        val page = recordingPage(mapOf(1 to 0, 16 to 1))
        val remote = page.findViewById<SwitchView>(R.id.sv_record_switch)!!
        waitFor("remote recording read") { remote.modeStatde == 1 }
        remote.performClick()
        waitFor("remote recording off") { camera().settings[16] == 0 && remote.modeStatde == 2 }
    }

    /** The camera's recording with or without sound shows on its switch; switched, it is set on the camera and the switch shows it. */
    @Test
    fun recordingAudioSwitchedIsSetOnTheCameraAndShownBack() {
        val page = recordingPage(mapOf(94 to 2))
        val audio = page.findViewById<SwitchView>(R.id.sv_record_audio)!!
        waitFor("recording audio read") { audio.modeStatde == 1 }
        audio.performClick()
        waitFor("recording audio switched") { camera().settings[94] == 1 && audio.modeStatde == 2 }
    }

    /** The recording page of the camera, with an SD card and [settings] held, once the camera has answered its storage query. */
    private fun recordingPage(settings: Map<Int, Int>): MainControlActivity {
        val (controller, camera) = settingsPages.openSettings()
        camera.sdCard = (32L shl 30) to (12L shl 30)
        camera.settings.putAll(settings)
        val page = controller.get()
        page.findViewById<View>(R.id.record_control)!!.performClick()
        waitFor("storage read") { page.findViewById<View>(R.id.rl_loading)?.visibility == View.GONE }
        return page
    }

    private fun camera() = com.landalia.p2p.GwCameraStandIn.cameraOf(7654321)!!

    private fun MainControlActivity.checked(id: Int) = findViewById<RadioButton>(id)?.isChecked == true

    private fun MainControlActivity.progressGone() = findViewById<View>(R.id.pgs_record_mode)?.visibility == View.GONE

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun latestToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text?.toString()
}
