package com.landalia.device_setting

import android.view.View
import com.landalia.app.PrinodexApplication
import com.landalia.app.waitFor
import com.landalia.widget.PasswordErrorDialog
import com.prinodex.impl_main.R
import command.DeviceCommander
import device.firmware.DeviceUpdateDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.landalia.impl_backstage_task.R as UpdateR

@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GFirmwareUpdateTest : GSettingsTest() {
    /**
     * The settings page finds newer firmware for the camera; its password changed on another phone since, so the camera
     * refuses the update the user starts: the page says the password is wrong.
     */
    @Test
    fun anUpdateTheCameraRefusesForItsPasswordShowsThePasswordError() {
        val (controller, camera) = openSettings { latestVersion = "13.1.0.1" }
        val settings = controller.get()
        waitFor("newer firmware") { settings.findViewById<View>(R.id.iv_new_version)?.visibility == View.VISIBLE }

        camera.password = DeviceCommander.getInstance().EntryPassword("456")
        settings.findViewById<View>(R.id.chekc_device_update)!!.performClick()
        val update = ShadowDialog.getLatestDialog() as DeviceUpdateDialog
        update.findViewById<View>(UpdateR.id.t)!!.performClick()
        waitFor("password error") { (ShadowDialog.getLatestDialog() as? PasswordErrorDialog)?.isShowing == true }
    }
}
