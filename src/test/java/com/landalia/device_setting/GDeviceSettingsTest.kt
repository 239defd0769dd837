package com.landalia.device_setting

import com.cydara.http.ServicePath
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.guest.MediaPlayerSettings
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.p2p.core.MediaPlayer
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.landalia.p2p.GwCameraStandIn
import com.landalia.switch_view.SwitchView
import com.prinodex.impl_main.R
import net.ellazo.SdkConfig
import org.junit.After
import com.landalia.compo_dev_setting.api.IStartDevSettingApi
import org.robolectric.annotation.Config
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithGCamera
import com.landalia.app.signOutAndStop
import com.landalia.app.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.lang.reflect.Proxy

/** The G camera's settings pages' tests: a user signed in from the launcher with the G camera 7654321, its settings page open. */
abstract class GSettingsTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    internal val server = BackendServer().start()

    @After
    fun tearDown() {
        signOutAndStop()
        server.close()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    /** The settings page of the G camera 7654321, signed in from the launcher, opened from the main screen as the device list opens it (also for the other G settings tests). */
    internal fun openSettings(holds: GwCameraStandIn.Camera.() -> Unit = {}): Pair<ActivityController<MainControlActivity>, GwCameraStandIn.Camera> {
        val (main, camera) = signInWithGCamera(server, "7654321")
        camera.holds()
        ServiceLocator.getInstance().getService(IStartDevSettingApi::class.java)!!
            .startGDevSetting(main.get(), ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.findContact("7654321"))
        val intent = generateSequence { shadowOf(main.get()).nextStartedActivity }.first { it.component?.className == MainControlActivity::class.java.name }
        // The list's coin bobs without end, as on a phone (coin_up and coin_down start each other): the clock runs only as the test lets it.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(MainControlActivity::class.java, intent).setup() to camera
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class GDeviceSettingsTest : GSettingsTest() {

    /** The settings page of the camera shows its rows. */
    @Test
    fun theSettingsPageShowsItsRows() {
        val settings = openSettings().first.get()
        for (row in listOf(R.id.push_set_control, R.id.record_control)) {
            assertEquals(View.VISIBLE, settings.findViewById<View>(row)!!.visibility)
        }
    }

    /** The recording page, opened over the settings list, reads the camera's pre-recording and switches it off on the camera. */
    @Test
    fun preRecordingSwitchedOffOnTheRecordingPageIsSetOnTheCamera() {
        val (controller, camera) = openSettings()
        camera.settings[95] = 1
        val settings = controller.get()
        settings.findViewById<View>(R.id.record_control)!!.performClick()
        waitFor("pre-recording read") { settings.findViewById<SwitchView>(R.id.sv_pre_record_switch)?.modeStatde == 1 }
        val preRecord = settings.findViewById<SwitchView>(R.id.sv_pre_record_switch)!!
        preRecord.performClick()
        waitFor("pre-recording off") { camera.settings[95] == 0 && preRecord.modeStatde == 2 }
    }

    /** The recording page shows the camera's SD card, its size and free space and the format row; without a card, the no-card panel. */
    @Test
    fun theRecordingPageShowsTheCamerasSdCard() {
        val withCard = recordingPage((32L shl 30) to (12L shl 30))
        waitFor("card") { withCard.findViewById<TextView>(R.id.tx_sd_capacity)?.text?.toString() == "32768M" }
        assertEquals("12288M", withCard.findViewById<TextView>(R.id.tx_sd_surplus_capacity)!!.text.toString())
        assertEquals(View.VISIBLE, withCard.findViewById<View>(R.id.rl_sd_format)!!.visibility)

        // The card taken out, the page opened again from the list.
        GwCameraStandIn.cameraOf(7654321)!!.sdCard = null
        withCard.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        withCard.findViewById<View>(R.id.record_control)!!.performClick()
        waitFor("no card") { withCard.findViewById<View>(R.id.rl_no_sd)?.visibility == View.VISIBLE }
    }

    private fun recordingPage(sdCard: Pair<Long, Long>?): MainControlActivity {
        val (controller, camera) = openSettings()
        camera.sdCard = sdCard
        controller.get().findViewById<View>(R.id.record_control)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    internal fun radioGroupIn(view: View): RadioGroup? = when (view) {
        is RadioGroup -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { radioGroupIn(view.getChildAt(it)) }
        else -> null
    }
}
