/*
 * Tests TimeProtectFragment hosted in a bare BaseActivity, with the camera's model fed through
 * ModelInfoParser before the page opens. The first test ticks Friday, saves, and idles the main
 * looper until the fragment leaves the container. It then checks the weekday mask in both
 * DeviceInfoUtils and the model repository. The second test opens the page for an id with no
 * parsed model and checks that seven weekday rows are still listed.
 */
package com.landalia.device_setting.tdevice.timeprotect

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import com.landalia.contact.Contact
import com.landalia.lib_base_architecture.trash.BaseActivity
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.kmpsaas.yooseeiotmodel.getPrinodexIoTModelRepo
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The T camera's guard time plan: a weekday ticked on the page is written to the camera and kept once it accepts. */
@RunWith(RobolectricTestRunner::class)
class TimeProtectFragmentTest {
    /**
     * Minimal host whose whole content is a FrameLayout with id container, the slot the fragment
     * is added to.
     */
    class Host : BaseActivity() {
        override fun getActivityCode() = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = com.prinodex.impl_main.R.id.container })
        }
    }

    @Test
    fun aTickedWeekdayIsSavedToTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The platform context and MMKV are set up before the model is parsed or the page is
        // opened.
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "time-protect-1"
        // 22:00 to 06:30 on Monday and Tuesday (bits 0 and 1)
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"guardParm":{"setVal":{"plan":
            {"start":{"hour":22,"min":0},"end":{"hour":6,"min":30},"weekdayEn":3}}}}}""", null)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = TimeProtectFragment.newInstance(Contact().apply { contactId = deviceId })
        // commit is asynchronous, so the fragment's view exists only after the looper idles below.
        host.supportFragmentManager.beginTransaction()
            .add(com.prinodex.impl_main.R.id.container, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        val week = fragment.requireView().findViewById<RecyclerView>(com.prinodex.impl_main.R.id.Ph)!!
        // Without measure and layout the RecyclerView has no view holders to look up by position.
        week.measure(0, 0); week.layout(0, 0, 1000, 2000)

        // Position 4 maps to bit 4, so the mask becomes 3 or 16 = 19, which is 0b10011.
        week.findViewHolderForAdapterPosition(4)!!.itemView.performClick() // Friday
        val save = fragment.requireView().findViewById<android.view.View>(com.prinodex.impl_main.R.id.ivAddCourse)!!
        assertTrue("the save control is enabled by the change", save.isEnabled)
        save.performClick()
        // the write runs on the model's own scope and answers on the main thread, which stores the plan and closes the page
        repeat(100) {
            // Runs at most 100 rounds of a 20 ms sleep plus a main-looper idle, and stops early
            // once the container is empty.
            if (host.supportFragmentManager.findFragmentById(com.prinodex.impl_main.R.id.container) == null) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Both the device cache and the model repository must hold 19, with the Monday and Tuesday
        // bits still set next to Friday's.
        assertEquals(0b10011, DeviceInfoUtils.getInstance().getGuardPlan(deviceId).weekdayEn)
        assertEquals(0b10011, getPrinodexIoTModelRepo(deviceId).cachedModel?.proWritable?.guardParm?.setVal?.plan?.weekdayEn?.rawValue)
        assertNull("the page closes after the save", host.supportFragmentManager.findFragmentById(com.prinodex.impl_main.R.id.container))
    }

    @Test
    fun thePageOpensForACameraWithoutACachedPlan() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // No model info was parsed for this id, so the page opens with no cached plan.
        val fragment = TimeProtectFragment.newInstance(Contact().apply { contactId = "time-protect-2" })
        host.supportFragmentManager.beginTransaction()
            .add(com.prinodex.impl_main.R.id.container, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()

        val week = fragment.requireView().findViewById<RecyclerView>(com.prinodex.impl_main.R.id.Ph)!!
        assertEquals("all seven weekdays are listed", 7, week.adapter!!.itemCount)
    }
}
