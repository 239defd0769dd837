/*
 * Tests the automatic work mode in two ways. The first hosts AutoWorkModeFragment over a model
 * whose enable value is 2049, turns the switch off and confirms the dialog. It then polls until
 * the cached value changes and the switch closes, and checks the value, the derived work mode and
 * the dialog. The second binds WorkModeAdapter alone with a checked power-saving item and checks
 * that its PIR row is visible and hands the item's sensitivity to the callback when clicked.
 */
package com.landalia.device_setting.tdevice.workmode_new

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.app.AppBuildInfo
import app.playback.WorkModeItem
import app.devicecache.DeviceInfoUtils
import app.devicecache.ModelInfoParser
import com.landalia.contact.Contact
import com.landalia.device_setting.SwitchButton
import com.landalia.lib_base_architecture.trash.BaseActivity
import com.landalia.t_saas.bean.prowritable.SupportWorkModeType
import com.prinodex.impl_main.databinding.ItemWorkModel2ListBinding
import com.prinodex.kmpbase.platform.initializePlatformContext
import com.prinodex.yooseecompose.init.MmkvInit
import com.prinodex.yooseecompose.runtime.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The T camera's automatic work mode: switching it off asks first, and the camera keeps manual mode once the user confirms; the checked power-saving row opens its PIR sensitivity. */
@RunWith(RobolectricTestRunner::class)
class AutoWorkModeFragmentTest {
    /**
     * Bare host activity that gives the fragment a FrameLayout with id container.
     */
    class Host : BaseActivity() {
        override fun getActivityCode() = 0
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = com.prinodex.impl_main.R.id.container })
        }
    }

    @Test
    fun switchingAutomaticModeOffIsConfirmedAndWrittenToTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        initializePlatformContext(app)
        MmkvInit.initialize(RuntimeConfig())
        val deviceId = "auto-work-1"
        // bit 11: automatic and manual supported, bit 12 clear: automatic now
        ModelInfoParser.handleModelInfo(deviceId, "", """{"ProWritable":{"autoWorkMode":{"setVal":{"enable":2049}}}}""", null)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = AutoWorkModeFragment.newInstance(Contact().apply { contactId = deviceId }) {}
        host.supportFragmentManager.beginTransaction()
            .add(com.prinodex.impl_main.R.id.container, fragment).commit()
        shadowOf(Looper.getMainLooper()).idle()
        val switch = fragment.requireView().findViewById<SwitchButton>(com.prinodex.impl_main.R.id.sv_switch)!!
        assertTrue(switch.isOpened)

        // The click opens a prompt, and clicking that prompt's tv_left is what leads to the write.
        switch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(com.landalia.res_shared.R.id.tv_left)!!.performClick()
        // Runs up to 100 rounds and stops once the cached value is no longer 2049 and the switch
        // shows closed.
        repeat(100) {
            if (DeviceInfoUtils.getInstance().getAutoWorkEnable(deviceId) != 2049 && !switch.isOpened) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // 2049 or (1 shl 12) is 2049 + 4096 = 6145: bit 12 is now set and the other bits are kept.
        assertEquals(2049 or (1 shl 12), DeviceInfoUtils.getInstance().getAutoWorkEnable(deviceId))
        // The cached work mode now reads back as MANUAL from the new value.
        assertEquals(SupportWorkModeType.MANUAL, DeviceInfoUtils.getInstance().getSupportWorkMode(deviceId))
        assertFalse("the prompt closes", dialog.isShowing)
        assertFalse(switch.isOpened)
    }

    @Test
    fun theCheckedPowerSavingRowShowsItsPirSensitivityAndOpensItsSetting() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        // The adapter is tested alone, without a fragment or host activity.
        val adapter = WorkModeAdapter()
        var opened: Int? = null
        adapter.setOnClickPirSensitive { opened = it }
        adapter.updateData(listOf(WorkModeItem.SaveMode(checked = true, pirSensitive = 2)), false)
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)

        val row = holder.binding as ItemWorkModel2ListBinding
        assertTrue(row.llPirLayout.isVisible)
        row.llPirLayout.performClick()
        // The click passes the item's pirSensitive value, 2, to the callback set above.
        assertEquals(2, opened)
    }
}
