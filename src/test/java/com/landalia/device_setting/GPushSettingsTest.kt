package com.landalia.device_setting

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.playback.PickDialog
import com.landalia.app.PrinodexApplication
import com.landalia.app.waitFor
import com.landalia.device_setting.modify_bound_email.ModifyBoundEmailActivity
import com.landalia.device_setting.view.ProgressTextView
import com.landalia.switch_view.SwitchView
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The alarm page (PushSetActivity) of a G camera, opened from its settings page after the sign-in from the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GPushSettingsTest {
    /** The settings page's sign-in and opening, and the app left as found. */
    private val settings = GDeviceSettingsTest()

    @After
    fun tearDown() = settings.tearDown()

    /** The alarm page, opened from the settings page's alarm row. */
    private fun alarmPage(settingsPage: MainControlActivity): ActivityController<PushSetActivity> {
        settingsPage.findViewById<View>(R.id.push_set_control)!!.performClick()
        return Robolectric.buildActivity(PushSetActivity::class.java, shadowOf(settingsPage).nextStartedActivity).setup()
    }

    private fun buzzerText(page: PushSetActivity): String? = page.findViewById<ProgressTextView>(R.id.buzzer_img)!!
        .takeIf { it.modeStatde == 1 }?.let { (it.getChildAt(0) as TextView).text.toString() }

    /** The example: the buzzer's third option is taken by the camera (77 = 3), shown on the row, and on a new visit. */
    @Test
    fun buzzerThirdOptionIsSetOnTheCameraAndShownBack() {
        val (controller, camera) = settings.openSettings()
        camera.settings[77] = 0
        val first = alarmPage(controller.get())
        val page = first.get()
        waitFor("buzzer read") { buzzerText(page) != null }
        page.findViewById<View>(R.id.change_buzzer)!!.performClick()
        val options = settings.radioGroupIn(ShadowDialog.getLatestDialog().window!!.decorView)!!
        assertEquals(3, (0..2).map { (options.getChildAt(it) as RadioButton).text.toString() }.distinct().size) // three different counts
        val third = options.getChildAt(2) as RadioButton
        third.performClick()
        waitFor("buzzer set") { camera.settings[77] == 3 && buzzerText(page) == third.text.toString() }

        first.pause().stop().destroy()
        val again = alarmPage(controller.get()).get()
        waitFor("buzzer on a new visit") { buzzerText(again) == third.text.toString() }
    }

    /** The alarm interval and white alarm light the camera holds show; the light switched off there is set on the camera and shown off. */
    @Test
    fun theCamerasAlarmSettingsShowAndAreSetThere() {
        val (controller, camera) = settings.openSettings()
        camera.settings[40] = 300
        camera.settings[84] = 1
        val page = alarmPage(controller.get()).get()
        val light = page.findViewById<SwitchView>(R.id.img_white_light)!!
        waitFor("interval and light read") { light.modeStatde == 1 }
        assertEquals(page.getString(com.landalia.res_shared.R.string.alarm_interval_5_minutes), page.findViewById<TextView>(R.id.left_tx)!!.text.toString())
        page.findViewById<View>(R.id.white_light)!!.performClick()
        waitFor("light off") { camera.settings[84] == 0 && light.modeStatde == 2 }
    }

    /** The alarm switch turned on binds the signed-in user: the camera holds the user's id, and a new visit shows the switch on. */
    @Test
    fun theAlarmSwitchBindsTheSignedInUser() {
        val (controller, camera) = settings.openSettings()
        val first = alarmPage(controller.get())
        val switch = first.get().findViewById<SwitchView>(R.id.img_receive_alarm)!!
        waitFor("accounts read") { first.get().findViewById<View>(R.id.id_alarm_switch)!!.isClickable }
        assertEquals(2, switch.modeStatde)
        first.get().findViewById<View>(R.id.id_alarm_switch)!!.performClick()
        waitFor("user bound") { camera.alarmIds == listOf(settings.server.accounts.users.single().userId) && switch.modeStatde == 1 }

        first.pause().stop().destroy()
        val again = alarmPage(controller.get()).get().findViewById<SwitchView>(R.id.img_receive_alarm)!!
        waitFor("on on a new visit") { again.modeStatde == 1 }
    }

    /** A camera without an alarm interval refuses the one chosen: the page says the operation failed. */
    @Test
    fun anIntervalTheCameraRefusesShowsTheFailure() {
        val (controller, _) = settings.openSettings()
        val page = alarmPage(controller.get()).get()
        page.findViewById<View>(R.id.id_alarm_period)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as PickDialog
        picker.confirmView.performClick()
        val failed = page.getString(com.landalia.res_shared.R.string.operation_failed)
        waitFor("failure") { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text?.toString() == failed }
    }

    /** An alarm e-mail typed on the e-mail page (from the alarm page's e-mail row) is taken by the camera, the page closes on its answer, and a new visit shows it. */
    @Test
    fun anAlarmEmailTypedThereIsTakenByTheCameraAndShownOnANewVisit() {
        val (controller, camera) = settings.openSettings()
        camera.alarmEmail = "old@example.com"
        val first = alarmPage(controller.get())
        val page = first.get()
        waitFor("e-mail read") { page.findViewById<TextView>(R.id.email_text)!!.text.toString() == "old@example.com" }
        page.findViewById<View>(R.id.change_email)!!.performClick()
        val emailPage = Robolectric.buildActivity(ModifyBoundEmailActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        emailPage.findViewById<EditText>(R.id.et_email)!!.setText("new@example.com")
        emailPage.findViewById<View>(R.id.bt_save)!!.performClick()
        waitFor("e-mail taken, its page closed") { camera.alarmEmail == "new@example.com" && emailPage.isFinishing }

        first.pause().stop().destroy()
        val again = alarmPage(controller.get()).get()
        waitFor("e-mail on a new visit") { again.findViewById<TextView>(R.id.email_text)!!.text.toString() == "new@example.com" }
    }
}
