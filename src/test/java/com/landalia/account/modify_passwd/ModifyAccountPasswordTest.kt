package com.landalia.account.modify_passwd

import com.cydara.http.ServicePath
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.app.AppBuildInfo
import backend.BackendServer
import backend.LegacyServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.landalia.account.account_info.AccountInfoActivity
import com.landalia.compo_impl_account.R
import net.ellazo.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.util2.Md5Digest

/** Account settings, change password: the page checks the new password, sends the hashes and hands the new session back. */
@RunWith(RobolectricTestRunner::class)
class ModifyAccountPasswordTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun restoreHosts() {
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    private fun page(): ModifyAccountPasswordActivity {
        val source = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppBuildInfo.application = source.application
        ModifyAccountPasswordActivity.startActivityForResult(source, AccountInfoActivity.REQUEST_CODE_MODIFY_PWD)
        return Robolectric.buildActivity(ModifyAccountPasswordActivity::class.java, shadowOf(source).nextStartedActivity).setup().get()
    }

    private fun ModifyAccountPasswordActivity.save(old: String, new: String, again: String) {
        findViewById<EditText>(R.id.d1)!!.setText(old)
        findViewById<EditText>(R.id.a1)!!.setText(new)
        findViewById<EditText>(R.id.o1)!!.setText(again)
        findViewById<View>(R.id.h)!!.performClick()
    }

    private fun toastCount() = ShadowToast.shownToastCount()

    private fun lastToast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)!!.text.toString()

    @Test
    fun theNewPasswordIsSentAsHashesAndOnlyTheServersYesReturnsTheNewSession() {
        BackendServer().start().use { server ->
            val user = LegacyServer.User("1", "ann", Md5Digest().hash("oldSecret1"), "4710").also { server.legacy.users += it }
            val page = page()
            SdkConfig.getInstance().init(page.application, "app-id", "app-token", "1.0")
            HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/")))
            HttpRegistrant.getInstance().saveUserIdAndSessionId("1", "4710") // as the sign-in does
            HttpRegistrant.getInstance().saveIsToLogin(true)

            // A new password that differs from its repetition goes nowhere.
            page.save("oldSecret1", "newSecret9x", "newSecret9y")
            assertEquals(page.getString(com.landalia.res_shared.R.string.Qo), lastToast())
            assertEquals(0, server.requests("/Users/ModifyPwd.ashx"))

            // A wrong old password: the server refuses, the page stays.
            val toasts = toastCount()
            page.save("wrongOld1", "newSecret9x", "newSecret9x")
            waitFor { toastCount() > toasts }
            assertFalse(page.isFinishing)
            assertNull(shadowOf(page).resultIntent)

            page.save("oldSecret1", "newSecret9x", "newSecret9x")
            waitFor { page.isFinishing }
            assertEquals(Md5Digest().hash("newSecret9x"), user.pwd)
            assertEquals(ModifyAccountPasswordActivity.RESULT_CODE_MODIFY_SUCCESS, shadowOf(page).resultCode)
            assertEquals(user.sessionId, shadowOf(page).resultIntent.getStringExtra(ModifyAccountPasswordActivity.RESULT_INTENT_KEY_SESSION_ID))
        }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }
}
