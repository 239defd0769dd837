/*
 * Drives GuardAreaFragment inside a minimal Host activity. Each test starts the compose runtime,
 * MMKV and the IoT layer, and stores model info describing one lens and an empty motion zone. It
 * then adds the fragment with commitNow and idles the main looper. The first test adds an area,
 * saves it and reads the stored zone back from DeviceInfoUtils, while the second switches
 * orientation. tearDown undoes the IoT registration, DI, the runtime state and this device's model
 * info.
 */
package com.landalia.device_setting.tdevice.alertarea

import android.graphics.Bitmap
import android.content.pm.ActivityInfo
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.descendants
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import app.setup.ComposeRuntimeSetup
import com.fenrano.widget_guard_area.CustomGuardView
import com.landalia.iotvideo.init.IoTVideoInitializer
import com.landalia.lib_base_architecture.trash.BaseActivity
import com.prinodex.impl_main.R
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The T camera's alert area page: an area added on the camera's picture and saved becomes the camera's motion zone. */
@RunWith(RobolectricTestRunner::class)
class GuardAreaPageTest {
    /**
     * A BaseActivity whose content is a single FrameLayout with id R.id.container, the slot the
     * tests add the fragment into.
     */
    class Host : BaseActivity() {
        override fun getActivityCode() = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val deviceId = "guard-area-1"

    @After
    fun tearDown() {
        IoTVideoInitializer.unregister()
        PrinodexDi.stop()
        // Resets the runtime's state to NotInitialized, as it was before createRuntime.
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
        DeviceInfoUtils.getInstance().removeModelInfo(deviceId)
    }

    @Test
    fun anAreaAddedOnThePictureIsSavedAsTheCamerasMotionZone() {
        AppBuildInfo.application = app
        initializePlatformContext(app)
        // kmp's DI, as the app's start makes it
        ComposeRuntimeSetup.createRuntime(app, null, null, null)
        MmkvInit.initialize(RuntimeConfig())
        IoTVideoInitializer.initIot(app, null)
        // one lens (channel 0); the zone's coordinates are in a 640 x 360 picture, no zone yet, motion detection on
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProReadonly":{"devInfo":{"stVal":{"ptzInfo":{"id0_status":48}}}},
            "ProWritable":{"motionZone":{"setVal":{"widthHeight":${(640 shl 16) or 360},"enable":1,"zone1":{},"zone2":{},"zone3":{}}}}}""", null)
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val page = GuardAreaFragment.newInstance(deviceId, null)
        host.get().supportFragmentManager.beginTransaction().add(R.id.container, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the page holds no CustomGuardView or more than one.
        val guard = (page.requireView() as android.view.ViewGroup).descendants.filterIsInstance<CustomGuardView>().single()

        (guard.parent as View).findViewById<View>(R.id.iv_add)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drawing the guard view into a bitmap of its own size runs its draw pass after the add
        // and before the save. createBitmap throws if the view was laid out with zero width or
        // height.
        guard.draw(Canvas(Bitmap.createBitmap(guard.width, guard.height, Bitmap.Config.ARGB_8888)))
        page.requireView().findViewById<View>(R.id.ivAddCourse)!!.performClick()
        // the write runs on the model's own scope and answers on the main thread
        for (i in 0 until 100) {
            // Polls for up to 100 rounds of 20 ms, about 2 s, and stops as soon as the stored
            // enable value is no longer the initial 1.
            if (DeviceInfoUtils.getInstance().getMotionZoneEnable(deviceId) != 1) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val zone = DeviceInfoUtils.getInstance().getMotionZone(deviceId).zoneValue
        // 0b11 is 3. The assertion message gives bit 0 to motion detection and bit 1 to zone 1.
        assertEquals("zone 1 is on beside motion detection", 0b11, zone.enable)
        val points = DeviceInfoUtils.getInstance().getZonePoints(zone.zone1)
        assertEquals(6, points.size)
        // the new area is a hexagon around the picture's centre
        assertEquals(320f, points.map { it.x }.average().toFloat(), 2f)
        assertEquals(180f, points.map { it.y }.average().toFloat(), 2f)
        host.pause().stop().destroy()
    }

    /** Full screen turns the page to landscape; the landscape back icon turns it back to portrait. */
    @Test
    fun theLandscapeBackIconReturnsToPortrait() {
        AppBuildInfo.application = app
        initializePlatformContext(app)
        ComposeRuntimeSetup.createRuntime(app, null, null, null)
        MmkvInit.initialize(RuntimeConfig())
        IoTVideoInitializer.initIot(app, null)
        // widthHeight packs the picture size into one int, with the width in the upper 16 bits and
        // the height in the lower: (640 shl 16) or 360 = 41943040 + 360 = 41943400.
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProReadonly":{"devInfo":{"stVal":{"ptzInfo":{"id0_status":48}}}},
            "ProWritable":{"motionZone":{"setVal":{"widthHeight":${(640 shl 16) or 360},"enable":1,"zone1":{},"zone2":{},"zone3":{}}}}}""", null)
        val host = Robolectric.buildActivity(Host::class.java).setup()
        val page = GuardAreaFragment.newInstance(deviceId, null)
        host.get().supportFragmentManager.beginTransaction().add(R.id.container, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        page.requireView().findViewById<View>(R.id.iv_full)!!.performClick()
        // The landscape request is read straight after the click, without idling the looper.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.get().requestedOrientation)
        page.requireView().findViewById<View>(R.id.iv_land_back)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.get().requestedOrientation)
        host.pause().stop().destroy()
    }
}
