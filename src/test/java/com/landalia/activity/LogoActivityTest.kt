package com.landalia.activity

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The launcher on a first run: it asks for the privacy consent before anything else. */
@RunWith(RobolectricTestRunner::class)
class LogoActivityTest {

    @Before
    fun setUp() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun firstRunAsksForConsentAndDisagreeingClosesTheLauncher() {
        val activity = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyPolicyDialog
        assertTrue(dialog.isShowing)
        dialog.cancelButton.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertFalse(ServiceLocator.getInstance().getApi(PrivatePolicyApi::class.java)!!.hasAgreedPrivatePolicy())
    }
}
