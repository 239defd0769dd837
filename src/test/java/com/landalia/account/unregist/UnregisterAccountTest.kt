/*
 * Drives account closing end to end against a local BackendServer: a proxy AccountSPApi reports
 * the signed-in user's server id, the account manager is pointed at the server, and the closing
 * dialog hands the typed reason to CheckIdentityActivity. The test first confirms a wrong password
 * and then the stored one, idling the main looper until the server's reply has been handled. It
 * checks that only the second attempt closes the account, records the reason and opens the success
 * page. tearDown removes the proxy from ServiceLocator so later tests do not inherit it.
 */
package com.landalia.account.unregist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.http.utils.HttpUtils
import com.landalia.common.CommonDialog
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_account.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unregister.UnregisterAccountDialog
import java.lang.reflect.Proxy

/** Closing the account: the reason is asked, the password checked by the server, and only its yes opens the done page. */
@RunWith(RobolectricTestRunner::class)
class UnregisterAccountTest {

    @After
    fun tearDown() {
        // ServiceLocator's private services map is reached by reflection, since the proxy has to
        // be taken out again after the test.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun theAccountIsClosedOnlyWithItsPasswordAndTheGivenReason() {
        // 5 or Int.MIN_VALUE sets the top bit of 5, which gives -2147483643. Any other method
        // answers null.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getServerUserId") 5 or Int.MIN_VALUE else null } as AccountSPApi)
        // use closes the server when the block ends, including when an assertion fails.
        BackendServer().start().use { server ->
            server.accounts.users += AccountServer.User(5, "ann@example.com", null, HttpUtils.md5("secret123"), "CN")
            val mgr = IoTAccountHttp.getAccountMgr()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            // setBaseUrl comes after init, and from then on the manager's requests go to the local
            // server.
            mgr.setBaseUrl(server.baseUrl)
            // The access info is 128 characters: 96 of "t" followed by 32 of "k".
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))

            // The account page's dialog asks for the reason; an account with a password goes to the identity check.
            val account = Robolectric.buildActivity(Activity::class.java).setup().get()
            AppBuildInfo.application = account.application
            // The reason must be typed after show() and before the right button, because the click
            // reads it from editText.
            UnregisterAccountDialog(account, "0").apply {
                show()
                editText.setText("moving away")
                rightButton.performClick()
            }
            // The check page is built from the intent that the dialog started, so whatever that
            // intent carries reaches it.
            val check = Robolectric.buildActivity(CheckIdentityActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()

            // Each call types the password into c0, clicks c1 and accepts the CommonDialog that
            // follows. It then polls for up to 10 s, idling the main looper every 10 ms, because
            // the server's answer arrives off the main thread.
            fun confirm(password: String, done: () -> Boolean) {
                check.findViewById<EditText>(R.id.c0)!!.setText(password)
                check.findViewById<View>(R.id.c1)!!.performClick()
                (ShadowDialog.getLatestDialog() as CommonDialog).rightButton.performClick()
                val end = System.currentTimeMillis() + 10_000
                while (!done() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            // The count taken before the call lets the wrong password be detected by a new toast.
            val toasts = ShadowToast.shownToastCount()
            confirm("guess1234") { ShadowToast.shownToastCount() > toasts }
            assertTrue(ShadowToast.shownToastCount() > toasts)
            assertNull(shadowOf(check).nextStartedActivity)

            var done: Intent? = null
            // nextStartedActivity consumes the record, so the intent is kept in done when the
            // condition first sees it.
            confirm("secret123") { done = shadowOf(check).nextStartedActivity; done != null }
            // The reason is keyed by the id's string, "-2147483643".
            assertEquals(mapOf((5 or Int.MIN_VALUE).toString() to "moving away"), server.accounts.closedReasons)
            assertTrue(server.accounts.users.isEmpty())
            assertEquals(UnregisterAccountSuccessActivity::class.java.name, done!!.component!!.className)
        }
    }
}
