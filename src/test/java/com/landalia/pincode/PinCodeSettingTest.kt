/*
 * Runs the PIN page against a local BackendServer, with the account manager's base URL pointed at
 * it. The page is started through IMainApi from a bare Activity and then rebuilt from the intent
 * that call started. idleUntil takes turns idling the main looper and sleeping 5 ms for up to 20
 * seconds, and it never fails on its own: the assertions after it do.
 */
package com.landalia.pincode

import android.app.Activity
import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import backend.BackendServer
import com.landalia.compo_api_account.api.AccountMgrApi
import com.prinodex.api_main.IMainApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The camera PIN page as the live view opens it (IMainApi): a new PIN typed twice is sent to the account server and the page closes. */
@RunWith(RobolectricTestRunner::class)
class PinCodeSettingTest {

    @Test
    fun aNewPinIsSentAndThePageCloses() {
        BackendServer().start().use { server ->
            val source = Robolectric.buildActivity(Activity::class.java).setup().get()
            // Set before any service is used, since later lookups go through
            // AppBuildInfo.application.
            AppBuildInfo.application = source.application
            ServiceLocator.getInstance().getService(AccountMgrApi::class.java).getAccountMgr().setBaseUrl(server.baseUrl)

            ServiceLocator.getInstance().getService(IMainApi::class.java).openPinCodeSettingActivity(source, "dev-1")
            // nextStartedActivity is the intent that openPinCodeSettingActivity started, and it
            // carries "dev-1" to the page.
            val page = Robolectric.buildActivity(PinCodeSettingActivity::class.java, shadowOf(source).nextStartedActivity).setup().get()
            fun idleUntil(done: () -> Boolean) {
                val deadline = System.currentTimeMillis() + 20_000
                while (!done() && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(5)
                }
            }
            // The fields are filled only after the view model has set needInputOldPasswd.
            idleUntil { page.mViewModel.needInputOldPasswd.value != null }
            page.mViewBinding.pilNewPasswd.setText("Abc12345")
            page.mViewBinding.pilConfirmNewPasswd.setText("Abc12345")
            // Lets text-change handling run before the submit click reads the fields.
            shadowOf(Looper.getMainLooper()).idle()
            page.mViewBinding.tvSubmit.performClick()
            idleUntil { page.isFinishing }

            assertTrue(page.isFinishing)
            // The server must have stored exactly one PIN, keyed by the device id.
            assertEquals(mapOf("dev-1" to "Abc12345"), server.devices.pincodes)
        }
    }
}
