package com.landalia.device_setting

import android.view.View
import app.componentlocator.ServiceLocator
import backend.BackendServer
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithGCamera
import com.landalia.app.signOutAndStop
import com.landalia.app.waitFor
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.widget.PasswordErrorDialog
import com.prinodex.impl_main.R
import command.DeviceCommander
import device.firmware.DeviceUpdateDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.landalia.impl_backstage_task.R as UpdateR

@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GFirmwareUpdateTest {
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        signOutAndStop()
        server.close()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    /**
     * The settings page finds newer firmware for the camera; its password changed on another phone since, so the camera
     * refuses the update the user starts: the page says the password is wrong.
     */
    @Test
    fun anUpdateTheCameraRefusesForItsPasswordShowsThePasswordError() {
        val (main, camera) = signInWithGCamera(server, "7654321")
        camera.latestVersion = "13.1.0.1"
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)!!
            .startGDevSetting(main.get(), ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact("7654321"))
        val intent = generateSequence { shadowOf(main.get()).nextStartedActivity }.first { it.component?.className == MainControlActivity::class.java.name }
        ShadowChoreographer.setPaused(true)
        val settings = Robolectric.buildActivity(MainControlActivity::class.java, intent).setup().get()
        waitFor("newer firmware") { settings.findViewById<View>(R.id.iv_new_version)?.visibility == View.VISIBLE }

        camera.password = DeviceCommander.getInstance().EntryPassword("456")
        settings.findViewById<View>(R.id.chekc_device_update)!!.performClick()
        val update = ShadowDialog.getLatestDialog() as DeviceUpdateDialog
        update.findViewById<View>(UpdateR.id.t)!!.performClick()
        waitFor("password error") { (ShadowDialog.getLatestDialog() as? PasswordErrorDialog)?.isShowing == true }
    }
}
