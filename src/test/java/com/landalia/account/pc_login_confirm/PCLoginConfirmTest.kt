/*
 * Confirms a scanned PC login token through PCLoginConfirmActivity against a local BackendServer.
 * confirm launches the screen as PCLoginApiImpl does, taps loginTv, and pumps the main looper
 * until the activity finishes or statusTv shows text. The test registers a proxy AccountSPApi, a
 * server user and one known token, then confirms the known token and an unknown one.
 */
package com.landalia.account.pc_login_confirm

import android.app.Activity
import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.res_shared.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** PC login: the scanned token is confirmed with the server; only its "done" answer closes the screen with a result. */
@RunWith(RobolectricTestRunner::class)
class PCLoginConfirmTest {

    /**
     * This removes the proxy from ServiceLocator's private map, so the registration does not carry
     * over into other tests that use the same locator instance.
     */
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    private fun confirm(token: String): PCLoginConfirmActivity {
        val source = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppBuildInfo.application = source.application
        PCLoginApiImpl().startPCLoginConfirmActivityForResult(source, 7, token)
        // Under Robolectric the launch is only recorded, so its intent is taken from the source's
        // shadow and used to build the activity by hand.
        val intent = shadowOf(source).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(PCLoginConfirmActivity::class.java, intent).setup().get()
        activity.viewDataBinding.loginTv.performClick()
        // The wait is capped at 20 seconds; each pass idles the main looper so that posted results
        // are delivered, then sleeps 5 ms so other threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && activity.viewDataBinding.statusTv.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return activity
    }

    @Test
    fun serverAnswerDecidesTheResult() {
        // The signed-in account (kmp's account store is not in the build yet): a recorder stands for it.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getServerUserId") 5 or Int.MIN_VALUE else null } as AccountSPApi)
        BackendServer().start().use { server ->
            server.accounts.users += AccountServer.User(5, "ann@example.com", null, "pwd", "CN")
            server.accounts.pcQrcodes += "pc-1"
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            val done = confirm("pc-1")
            assertTrue(done.isFinishing)
            assertEquals(123, shadowOf(done).resultCode)
            // 5 or Int.MIN_VALUE sets the sign bit, giving -2147483643; the server stores that
            // decimal string against the token, which matches what the proxy returns from
            // getServerUserId.
            assertEquals(mapOf("pc-1" to (5 or Int.MIN_VALUE).toString()), server.accounts.pcSignedIn)

            // pc-2 was never added to pcQrcodes, so the activity stays open and shows the failure
            // string.
            val expired = confirm("pc-2")
            assertFalse(expired.isFinishing)
            assertEquals(expired.getString(R.string.pc_login_fail_11044), expired.viewDataBinding.statusTv.text.toString())
        }
    }
}
