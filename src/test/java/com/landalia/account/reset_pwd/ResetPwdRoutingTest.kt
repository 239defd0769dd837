/*
 * Tests the forgotten-password flow: ResetPwdActivity picks the next screen from the account typed
 * in, and ResetPwdByPhoneActivity shows a loading dialog while it submits. submit opens
 * ResetPwdActivity as its own startActivity does, types the account, taps the button and returns
 * the class name of any activity started, or null. The second test fills the three fields of the
 * SMS screen, points the account manager at a local server, and counts the LoadingDialogs showing
 * right after the tap.
 */
package com.landalia.account.reset_pwd

import android.widget.Button
import android.widget.EditText
import app.app.AppBuildInfo
import app.device2.IoTVideoAbilityImpl
import app.iot.IoTAccountHttp
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.account.reset_pwd.reset_pwd_by_email.ResetPwdByEmailActivity
import com.landalia.account.reset_pwd.reset_pwd_by_phone.ResetPwdByPhoneActivity
import com.landalia.account.widget.AccountInputLayout
import com.landalia.compo_impl_account.R
import com.landalia.lib_district_code.DistrictCodeList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ui.loading.LoadingDialog

/** Forgotten password: the account typed on ResetPwdActivity picks the SMS or the e-mail reset screen. */
@RunWith(RobolectricTestRunner::class)
class ResetPwdRoutingTest {

    private fun submit(account: String): String? {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val district = DistrictCodeList.DistrictCodeBean().apply { districtCode = "86"; district = "CN"; districtName = "China" }
        ResetPwdActivity.startActivity(app, district)
        // Under Robolectric, startActivity only records the intent, so the intent is taken back
        // from the application's shadow and the activity is built by hand.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ResetPwdActivity::class.java, intent).setup().get()
        val next = activity.findViewById<Button>(R.id.s)!!
        // The button found by R.id.s starts disabled and becomes enabled once the account input
        // has text.
        assertFalse(next.isEnabled)
        activity.findViewById<AccountInputLayout>(R.id.S)!!.setText(account)
        assertTrue(next.isEnabled)
        next.performClick()
        // nextStartedActivity is null when nothing was started, which is the result for input that
        // is neither a phone number nor an e-mail address.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun phoneOpensSmsResetEmailOpensMailResetOtherStays() {
        assertEquals(ResetPwdByPhoneActivity::class.java.name, submit("13800000000"))
        assertEquals(ResetPwdByEmailActivity::class.java.name, submit("me@example.com"))
        assertNull(submit("not an account"))
    }

    /** A valid reset by SMS shows one loading dialog while it waits, not a second one over a first that stays. */
    @Test
    fun aValidPhoneResetShowsOneLoadingDialog() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val district = DistrictCodeList.DistrictCodeBean().apply { districtCode = "86"; district = "CN"; districtName = "China" }
        ResetPwdByPhoneActivity.startActivity(app, "13800000000", district)
        val activity = Robolectric.buildActivity(ResetPwdByPhoneActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.X)!!.setText("123456")
        activity.findViewById<EditText>(R.id.c0)!!.setText("newSecret9x")
        activity.findViewById<EditText>(R.id.Y)!!.setText("newSecret9x")
        BackendServer().start().use { server ->
            IoTAccountHttp.getAccountMgr().apply {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
            }
            activity.findViewById<Button>(R.id.p)!!.performClick()
            // Only dialogs that are still showing are counted, so a second LoadingDialog shown
            // over a first one that stayed open would make this 2.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is LoadingDialog && it.isShowing })
        }
    }
}
