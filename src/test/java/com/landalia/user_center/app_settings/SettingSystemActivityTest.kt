package com.landalia.user_center.app_settings

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.device_setting.SwitchButton
import com.prinodex.impl_main.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingSystemActivityTest {

    @Test
    fun theImprovementPlanSwitchShowsWhatTheServerKeeps() {
        BackendServer().start().use { server ->
            var status = 0
            val asked = mutableListOf<String?>()
            server.route("/openapi/v2/user/device/switchQuery") { mapOf("code" to 0, "data" to mapOf("status" to status)) }
            server.route("/openapi/v2/user/device/switchUpdate") {
                asked += it.param("status")
                if (asked.size == 1) {
                    status = it.param("status")!!.toInt()
                    mapOf("code" to 0)
                } else {
                    mapOf("code" to 10006, "msg" to "token expired")
                }
            }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val controller = Robolectric.buildActivity(SettingSystemActivity::class.java).setup()
            val list = controller.get().findViewById<RecyclerView>(R.id.rv_setting)!!
            fun planSwitch() = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchButton>(R.id.switch_button)!!

            // The server keeps the plan on (status 0): the switch turns on.
            waitUntil { planSwitch().isOpened }
            // Turning it off is accepted.
            planSwitch().performClick()
            waitUntil { !planSwitch().isOpened }
            assertEquals(listOf<String?>("1"), asked)
            // Turning it on again is refused: the switch stays off.
            planSwitch().performClick()
            waitUntil { asked.size == 2 }
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            assertFalse(planSwitch().isOpened)
            assertEquals(1, status)
            controller.pause().stop().destroy()
        }
    }

    /** Idles the main looper until [done] holds or two seconds pass (answers come on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 2_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(done())
    }
}
