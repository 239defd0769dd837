package com.landalia.account.modify_passwd

import com.cydara.http.ServicePath
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.AccountServer
import backend.BackendServer
import com.cydara.entity.WebHostUrlIndex
import com.cydara.http.HttpRegistrant
import com.google.android.material.tabs.TabLayout
import com.landalia.account.account_info.AccountInfoActivity
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithEmail
import com.landalia.app.signOutAndStop
import com.landalia.app.waitFor
import com.landalia.app.mainPages
import com.landalia.compo_impl_account.R
import com.landalia.ui.MainActivity
import com.prinodex.impl_main.R as MainR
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
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import util.hash.Md5

/** The account page of a user signed in from the launcher, and its change of password (the legacy API, with the sign-in's session). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class ModifyAccountPasswordTest {
    /**
     * ServicePath's hosts before the test (with the API hosts it falls back to when none is set, as getPaths resolves them):
     * the test's initHostUrl replaces them all, and @After puts them back.
     */
    @Suppress("UNCHECKED_CAST")
    private val earlierHosts = (ServicePath::class.java.getDeclaredField("allPath").apply { isAccessible = true }
        .get(ServicePath.getInstance().apply { getPaths(WebHostUrlIndex.SAAS_URL.index) }) as Map<Int, List<String>>).mapValues { it.value.toList() }

    @After
    fun restore() {
        signOutAndStop()
        HttpRegistrant.getInstance().initHostUrl(earlierHosts)
    }

    private val user = AccountServer.User(31, "ann@example.com", null, Md5.hash("oldSecret1"), "CN", "Ann")

    /** Signed in with e-mail and password, the account page the "Me" tab's account row opens. */
    private fun accountPage(server: BackendServer): AccountInfoActivity {
        server.accounts.users += user
        HttpRegistrant.getInstance().initHostUrl(mapOf(WebHostUrlIndex.SAAS_URL.index to listOf(server.baseUrl + "/"))) // the legacy API's host
        val main = Robolectric.buildActivity(MainActivity::class.java, signInWithEmail(server, "ann@example.com", "oldSecret1")).setup().also { mainPages += it }.get()
        main.findViewById<TabLayout>(MainR.id.tab_main)!!.getTabAt(2)!!.select()
        waitFor("Me tab") { main.findViewById<TextView>(MainR.id.iv_manage_indicator)?.text?.toString() == "Ann" }
        main.findViewById<View>(MainR.id.fl_message)!!.performClick()
        return Robolectric.buildActivity(AccountInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.mapNotNull { it.view?.findViewById<TextView>(com.landalia.lib_utils.R.id.viewIdMain)?.text?.toString() }

    /** The account page loads the account's legacy info without an error, and shows the change-password row of a password user. */
    @Test
    fun theAccountPageLoadsWithoutErrorAndOffersThePasswordChange() {
        BackendServer().start().use { server ->
            val page = accountPage(server)
            waitFor("account info") { server.requests("/Users/UpdateSafeSet.ashx") > 0 }
            waitFor("row") { page.findViewById<View>(R.id.modify_login_pwd)!!.visibility == View.VISIBLE }
            val failed = page.getString(com.landalia.res_shared.R.string.R0)
            assertTrue(toasts().none { it.startsWith(failed) })
        }
    }

    @Test
    fun theNewPasswordIsSentAsHashesAndOnlyTheServersYesReturnsTheNewSession() {
        BackendServer().start().use { server ->
            val account = accountPage(server)
            account.findViewById<View>(R.id.modify_login_pwd)!!.performClick()
            val page = Robolectric.buildActivity(ModifyAccountPasswordActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
            fun save(old: String, new: String, again: String) {
                page.findViewById<EditText>(R.id.d1)!!.setText(old)
                page.findViewById<EditText>(R.id.a1)!!.setText(new)
                page.findViewById<EditText>(R.id.o1)!!.setText(again)
                page.findViewById<View>(R.id.h)!!.performClick()
            }

            // A new password that differs from its repetition goes nowhere.
            save("oldSecret1", "newSecret9x", "newSecret9y")
            assertEquals(page.getString(com.landalia.res_shared.R.string.Qo), toasts().last())
            assertEquals(0, server.requests("/Users/ModifyPwd.ashx"))

            // A wrong old password: the server refuses, the page stays.
            save("wrongOld1", "newSecret9x", "newSecret9x")
            waitFor("refused") { server.requests("/Users/ModifyPwd.ashx") == 1 && toasts().size > 1 }
            assertFalse(page.isFinishing)
            assertNull(shadowOf(page).resultIntent)

            save("oldSecret1", "newSecret9x", "newSecret9x")
            waitFor("changed") { page.isFinishing }
            assertEquals(Md5.hash("newSecret9x"), user.pwd)
            assertEquals(ModifyAccountPasswordActivity.RESULT_CODE_MODIFY_SUCCESS, shadowOf(page).resultCode)
            assertEquals(user.sessionId, shadowOf(page).resultIntent.getStringExtra(ModifyAccountPasswordActivity.RESULT_INTENT_KEY_SESSION_ID))
        }
    }
}
