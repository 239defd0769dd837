/*
 * Tests two user-center pages under Robolectric. The feedback result page is built from an intent,
 * and the test checks its success panel and back button. The push settings page runs against a
 * local BackendServer through the shared account client, which is handed to the page by an
 * AccountMgrApi proxy registered in ServiceLocator. The test reads and clears PushMsgManager's
 * static pushStatus by reflection. tearDown removes both the cached status and the proxy, so later
 * tests start without them.
 */
package com.landalia.user_center

import android.content.Intent
import android.os.Looper
import android.view.View
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.device_setting.SwitchButton
import com.landalia.user_center.feedback.QuestionFeedbackResultActivity
import com.landalia.user_center.push_msg.PushMsgManager
import com.landalia.user_center.push_msg.PushMsgSettingActivity
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserCenterPagesTest {
    @After
    fun tearDown() {
        // pushStatus is static, so set(null, null) needs no instance. Without this, a cached push
        // status would carry over into the next test in the same JVM.
        pushStatusField.set(null, null)
        // services is a private map inside ServiceLocator, reached by reflection. Only the
        // AccountMgrApi entry registered by this class is removed.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountMgrApi::class.java)
    }

    /** The feedback result page opened from the settings shows its panel, and its back button closes it. */
    @Test
    fun theFeedbackResultPageShowsAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        // AppBuildInfo.application is a global that page code reads, so it is set before the
        // activity is built.
        AppBuildInfo.application = app
        val intent = Intent(app, QuestionFeedbackResultActivity::class.java)
            .putExtra("entrance", QuestionFeedbackResultActivity.ENTRANCE_SETTING)
        // setup() runs create, start and resume, so the binding is inflated before the asserts
        // read it.
        val activity = Robolectric.buildActivity(QuestionFeedbackResultActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.mViewBinding.clSubmitSuccess.visibility)
        activity.mViewBinding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The push settings page turns online push off on the server, and a new visit reads it off again. */
    @Test
    fun thePushSettingsSwitchIsSavedOnTheServer() {
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            // The user is added to the server's account list so that requests signed with its
            // accessId and accessToken are accepted.
            val user = AccountServer.User(1, "user@example.com", null, "", "US").also { server.accounts.users += it }
            val mgr = AccountMgrInstance.YOSEE.get()
            // mgr is the shared YOSEE instance. init, setBaseUrl and setAccessInfo must all run
            // before the page makes requests, so calls reach server.baseUrl signed as this user.
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo(user.accessId.toString(), user.accessToken)
            // The account part's API hands over the account client (a stand-in: that part is not under test).
            ServiceLocator.getInstance().register(AccountMgrApi::class.java, Proxy.newProxyInstance(
                AccountMgrApi::class.java.classLoader, arrayOf(AccountMgrApi::class.java)) { _, m, _ -> if (m.name == "getAccountMgr") mgr else null } as AccountMgrApi)

            val page = openPushSettings()
            // The first visit fetches the settings on another thread. Waiting for pushStatus to
            // become non-null means the fetched value is stored before the switch is read.
            waitFor { pushStatus() != null }
            assertTrue(switchOf(page).isOpened) // the server holds all switches on for a new user
            switchOf(page).performClick()
            // Waits for both the server's stored value and the switch's new state, because the
            // click goes to the server first and the switch flips only after the answer.
            waitFor { server.pushBind.pushSettings[user.userId] != null && !switchOf(page).isOpened }
            assertEquals(1, server.pushBind.pushSettings[user.userId]) // offline push only

            // Clearing the cached status makes the second visit ask the server again instead of
            // reusing the in-memory value.
            pushStatusField.set(null, null)
            val again = openPushSettings()
            // More than one getAll request shows the second page fetched anew, so its switch state
            // comes from the saved server value.
            waitFor { server.requests("/openapi/paasProxy/usr/push/setting/getAll") > 1 && !switchOf(again).isOpened }
            assertFalse(switchOf(again).isOpened)
        }
    }

    /**
     * Reflection handle to PushMsgManager's static pushStatus. It is read by pushStatus() and
     * cleared in tearDown and before the second visit.
     */
    private val pushStatusField = PushMsgManager::class.java.getDeclaredField("pushStatus").apply { isAccessible = true }

    private fun pushStatus() = pushStatusField.get(null)

    private fun openPushSettings(): PushMsgSettingActivity {
        val app = RuntimeEnvironment.getApplication()
        // startActivity only records the intent in the shadow application. The page is then built
        // from nextStartedActivity, so it gets the same extras the app sends.
        PushMsgSettingActivity.startActivity(app)
        return Robolectric.buildActivity(PushMsgSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun switchOf(page: PushMsgSettingActivity): SwitchButton {
        // Several idle passes let the RecyclerView bind and lay out rows that are posted across
        // frames. Adapter position 1 is the row this test toggles.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        // Both !! throw if the row is not bound yet, which fails the test at this point.
        return page.mViewBinding.rvPushMsg.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<SwitchButton>(R.id.wm)!!
    }

    private fun waitFor(done: () -> Boolean) {
        // The limit is 10 seconds. On timeout the loop simply ends, and the caller's next asserts
        // report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock 50 ms ahead, so delayed posts run too. The
            // sleep gives the server and network threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }
}
