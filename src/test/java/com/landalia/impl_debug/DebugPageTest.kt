/*
 * Tests the debug page with Robolectric. The first test follows the debug entry, presses the
 * page's server buttons and reads back what HttpPrefs stores. The second test shows that a shake
 * does nothing until the page's switch is clicked, and that afterwards a shake starts the
 * developer page. Both tests touch global state in DebugManager and in the process lifecycle
 * listeners, which the after-method resets.
 */
package com.landalia.impl_debug

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.util2.HttpPrefs
import com.landalia.api_debug.api.IDebugDialogApi
import com.landalia.impl_debug.server_config.ServerConfigVM
import net.ellazo.SdkConfig
import android.hardware.Sensor
import com.landalia.api_debug.api.IDebugApi
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import debug.DebugManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DebugPageTest {

    @Test
    fun theDebugEntryOpensTheDebugPageWhoseServerConfigSwitchesToTheTestServersAndBack() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The SDK config is set up before any debug page is opened or built.
        SdkConfig.getInstance().init(app, "app-id", "app-token", "1.0")
        // The lookup result is nullable and must be present. The intent it starts names
        // ComposeDebugActivity, while the page driven below is DebugActivity, built directly.
        ServiceLocator.getInstance().find(IDebugDialogApi::class.java)!!.startDebugActivity(app)
        assertEquals(ComposeDebugActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val page = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // This button fills the index host field with ServerConfigVM.DEFAULT_URL, which the next
        // check reads.
        page.findViewById<View>(R.id.btUseDefaultTestServer)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ServerConfigVM.DEFAULT_URL, page.findViewById<EditText>(R.id.etIndexHost)!!.text.toString())
        // Apply stores the debug host under http_debug_host and sets http_mode to "0".
        page.findViewById<View>(R.id.btApply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://webapi-test.example:443", HttpPrefs.getInstance().getHttpMode(app, "http_debug_host"))
        assertEquals("0", HttpPrefs.getInstance().getHttpMode(app, "http_mode"))

        // The release button opens a dialog, and clicking its view e switches http_mode to "1".
        page.findViewById<View>(R.id.btReleaseServer)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenrano.gw_dialog_business.R.id.e)!!.performClick()
        assertEquals("1", HttpPrefs.getInstance().getHttpMode(app, "http_mode"))
    }

    @After
    fun shakeOff() {
        // Turns debug state off and drops the foreground listeners that initDebugManager added, so
        // shake detection does not reach later tests.
        DebugManager.applyDebugState(false)
        ProcessLifecycleManager.listeners.removeAll { it is DebugManager.ForegroundListener }
    }

    /** Shake to open: the main screen's start arms it, the debug page's switch turns it on, and a shake opens the developer page. */
    @Test
    fun withItsSwitchOnAShakeOpensTheDeveloperPage() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // This must run first, because DebugManager.sensorManager is read on the next lines.
        ServiceLocator.getInstance().getApi(IDebugApi::class.java)!!.initDebugManager()
        // The phone's accelerometer.
        val sensors = shadowOf(DebugManager.sensorManager)
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // A reading of 20 on x with gravity 9.8 on z, sent to every listener registered on the
        // accelerometer.
        fun shake() = sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(
            DebugManager.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(20f, 0f, 9.8f)).build())
        shake()
        // With the switch still off, the shake starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        val page = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the switch turns shake-to-open on, so the same shake now starts a page.
        page.findViewById<View>(R.id.sv_shake_to_get_log)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shake()
        assertEquals(DeveloperActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
