/*
 * Drives the password page for camera 7654321: a wrong password leaves the camera as it was, and
 * the right one lets the page set the entity's master and visitor passwords on it and hand on to
 * the wait-online page. The camera is registered in GwCameraStandIn after the G SDK is set up, and
 * tearDown removes it.
 */
package com.landalia.compo_impl_confignet.ui.modifyPwd

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import app.app.AppBuildInfo
import com.landalia.GSdkInitor
import com.landalia.compo_impl_config_net.R
import com.landalia.compo_impl_confignet.entity.ConfigNetEntity
import com.landalia.compo_impl_confignet.ui.waitonline.WaitDeviceOnlineActivity
import com.landalia.p2p.GwCameraStandIn
import command.DeviceCommander
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A G camera that refused the add flow's initial password: the user types its password, and the camera gets the new admin and visitor passwords. */
@RunWith(RobolectricTestRunner::class)
class ModifyDevicePwdTest {

    @After
    fun tearDown() {
        // Drops the camera the test added, so a later test that adds id 7654321 starts from its
        // own password.
        GwCameraStandIn.removeAll()
    }

    @Test
    fun theTypedPasswordLetsTheCameraTakeTheNewPasswords() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        GSdkInitor.getInstance().init(app)
        val commander = DeviceCommander.getInstance()
        // The camera starts with cam-pass. Its password is compared through the same EntryPassword
        // call rather than as raw text.
        val camera = GwCameraStandIn.addCamera("7654321", commander.EntryPassword("cam-pass"))
        val entity = ConfigNetEntity().apply {
            mDeviceId = "7654321"
            masterPwd = arrayOf("master-1")
            visitorPwd = arrayOf("visitor-1")
        }
        val controller = Robolectric.buildActivity(ModifyDevicePwdActivity::class.java,
            Intent(app, ModifyDevicePwdActivity::class.java).putExtra("key_config_net_entity", entity)).setup()
        val page = controller.get()
        val field = page.findViewById<EditText>(R.id.x0)!!

        field.setText("wrong")
        page.findViewById<Button>(R.id.j)!!.performClick()
        // idle() runs only what is due now, so the attempt with "wrong" ends without moving the
        // clock toward the next try.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(commander.EntryPassword("cam-pass"), camera.password) // refused
        field.setText("cam-pass")
        // There is no second click. The page's own retry, due within these 6 seconds of looper
        // time, picks up cam-pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the next try reads the field again

        assertEquals(commander.EntryPassword("master-1"), camera.password)
        assertEquals(commander.EntryPassword("visitor-1"), camera.visitorPassword)
        val started = shadowOf(page as Activity).nextStartedActivity
        assertEquals(WaitDeviceOnlineActivity::class.java.name, started.component!!.className)
        @Suppress("DEPRECATION")
        assertTrue((started.getSerializableExtra(started.extras!!.keySet().single()) as ConfigNetEntity).modifyDevicePwdSuccess)
        assertTrue(page.isFinishing)
        // Takes the page to destroyed before tearDown removes the camera.
        controller.pause().stop().destroy()
    }
}
