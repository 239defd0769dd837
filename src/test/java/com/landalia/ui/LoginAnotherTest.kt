/*
 * Robolectric tests, run under PrinodexApplication, of what happens when the signed-in account
 * signs in on another phone. Both tests go through signedInElsewhere. It signs in with a camera
 * through shared helpers, fires the sign-in-elsewhere event with the given function, and waits for
 * the login page's intent and for the main screen to finish. It then builds the login page and
 * reads the texts in its latest dialog. tearDown signs out, closes the server and clears the
 * device list, caches and the stored contact row of the camera.
 */
package com.landalia.ui

import app.componentlocator.ServiceLocator
import backend.BackendServer
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialog2.TextDialog
import com.landalia.account.login.CMPLoginActivity
import com.landalia.app.loginPages
import com.landalia.res_shared.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.landalia.api_dev_list.api.IFListApi
import com.landalia.app.PrinodexApplication
import com.landalia.app.signInWithGCamera
import com.landalia.app.signOutAndStop
import com.landalia.app.waitFor
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.impl_dev_list.repository.DevListCacheManager
import com.p2p.core.LegacyCameraStandIn
import com.landalia.p2p.GwCameraStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class LoginAnotherTest {
    /**
     * Started when JUnit builds the test instance, so each test gets its own server.
     */
    private val server = BackendServer().start()

    @After
    fun tearDown() {
        // Signs out before the server is closed, so the sign-out still has a server to talk to.
        signOutAndStop()
        server.close()
        ServiceLocator.getInstance().getService(IFListApi::class.java)!!.fListInstance.replaceContacts(null)
        DevListCacheManager.clearAllCaches()
        // Sign-in stores camera 7654321 in the contact table, and this removes that row so the
        // next test starts without it.
        WritableDatabaseProvider.writableDatabase2.delete("contact", "contactId = ?", arrayOf("7654321"))
    }

    /** The account signed in on another phone: the P2P server says so, and the main screen gives way to the login page, which tells the user. */
    @Test
    fun anotherSignInOfTheAccountOpensTheLoginPageWithItsNotice() = signedInElsewhere { LegacyCameraStandIn.signInElsewhere(it) }

    /** The same, told by the G SDK (its accountKicked event). */
    @Test
    fun theGSdksKickOpensTheLoginPageWithItsNotice() = signedInElsewhere { GwCameraStandIn.signInElsewhere(it) }

    /**
     * The given function fires the event for a user id and returns whether that worked; the result
     * is asserted true.
     */
    private fun signedInElsewhere(signIn: (userId: Int) -> Boolean) {
        val (main, _) = signInWithGCamera(server, "7654321")
        // single() throws unless the server holds exactly one user, namely the one signed in
        // above.
        assertTrue(signIn(server.accounts.users.single().userId))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var login: Intent? = null
        // Other pages may start first. The elvis operator keeps the first login intent once found,
        // and intents of other pages are taken off the queue and passed over.
        waitFor("login page") { login = login ?: app.nextStartedActivity?.takeIf { it.component?.className == CMPLoginActivity::class.java.name }; login != null }
        waitFor("main screen closed") { main.get().isFinishing }
        Robolectric.buildActivity(CMPLoginActivity::class.java, login).setup().also { loginPages += it }
        val notice = ShadowDialog.getLatestDialog() as TextDialog
        assertTrue(notice.isShowing)
        assertTrue(textsIn(notice.window!!.decorView).contains(RuntimeEnvironment.getApplication().getString(R.string.Zo)))
    }

    /**
     * Collects the texts of every TextView under the view, depth first, so labels of buttons and
     * other TextView subclasses count too.
     */
    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }
}
