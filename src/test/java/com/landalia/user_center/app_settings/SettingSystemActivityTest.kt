/*
 * Runs SettingSystemActivity against a local BackendServer, with the shared account client signed
 * in as the added user. The first test follows the improvement-plan switch through on, then off,
 * then a refused on after the server's users are cleared. The second test opens the permission
 * page from row 0 and checks that its rows carry distinct codes. waitUntil idles the main looper
 * so answers from network threads reach the views, and each test destroys its activities inside
 * use, before the server closes.
 */
package com.landalia.user_center.app_settings

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.device_setting.SwitchButton
import com.landalia.user_center.system_permission.SystemPermissionActivity
import com.landalia.user_center.system_permission.SystemPermissionAdapter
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
            val user = AccountServer.User(1, "ann@example.com", null, "pwd", "CN").also { server.accounts.users += it }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            // This must follow init and setBaseUrl, so the page's first request already carries
            // this token.
            mgr.setAccessInfo("1", user.accessToken)

            val controller = Robolectric.buildActivity(SettingSystemActivity::class.java).setup()
            val list = controller.get().findViewById<RecyclerView>(R.id.rv_setting)!!
            // Looked up again on every call because the row's holder can be rebound after an
            // update. Position 1 is the plan row.
            fun planSwitch() = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchButton>(R.id.switch_button)!!

            // The server keeps the plan on (status 0): the switch turns on.
            waitUntil { planSwitch().isOpened }
            // Turning it off is accepted.
            planSwitch().performClick()
            waitUntil { !planSwitch().isOpened }
            // single() also checks that the server keeps exactly one switch for the user. 1 is the
            // stored value after switching off, against status 0 for on.
            assertEquals(1, user.switches.values.single())
            // With the account gone, turning it on again is refused: the switch stays off.
            server.accounts.users.clear()
            planSwitch().performClick()
            // Waiting for the second switchUpdate ensures the refused request reached the server
            // before the UI is checked.
            waitUntil { server.requests("/openapi/v2/user/device/switchUpdate") == 2 }
            // No condition marks the end of the refused answer's handling, so 40 fixed rounds of
            // idling and 5 ms sleeps give it time to arrive and be applied.
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
            assertFalse(planSwitch().isOpened)
            // The activity finishes inside use, before the server shuts down.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun theSystemPermissionRowsEachCarryTheirOwnPermissionCode() {
        BackendServer().start().use { server ->
            val user = AccountServer.User(1, "ann@example.com", null, "pwd", "CN").also { server.accounts.users += it }
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("1", user.accessToken)

            val controller = Robolectric.buildActivity(SettingSystemActivity::class.java).setup()
            val list = controller.get().findViewById<RecyclerView>(R.id.rv_setting)!!
            // The system permission row opens the permission list, one row for each permission.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The click only records the started intent. The permission page is built from it
            // below.
            val started = shadowOf(controller.get()).nextStartedActivity
            // Set before SystemPermissionActivity is built, because page code reads it.
            AppBuildInfo.application = controller.get().application
            val permissions = Robolectric.buildActivity(SystemPermissionActivity::class.java, started).setup()
            // The cast gives direct access to the adapter's data list, so no row views need to be
            // laid out.
            val rows = permissions.get().findViewById<RecyclerView>(R.id.rv_permission)!!.adapter as SystemPermissionAdapter
            val codes = rows.data.map { it.type }
            // The sizes are equal only when no type repeats. For example, types [1, 2, 2] give a
            // set of size 2 against a list of size 3.
            assertEquals(codes.toSet().size, codes.size)
            permissions.pause().stop().destroy()
            controller.pause().stop().destroy()
        }
    }

    /** Idles the main looper until [done] holds or two seconds pass (answers come on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        // Two seconds, measured on the wall clock.
        val deadline = System.currentTimeMillis() + 2_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Checking done once more turns a timeout into an assertion failure here instead of later.
        assertTrue(done())
    }
}
