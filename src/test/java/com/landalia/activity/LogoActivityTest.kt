package com.landalia.activity

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.compo_api_account.api.private_policy.PrivatePolicyApi
import com.fenrano.api_splash.ISplashApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    /** Back from the background after the ad interval, the main screen restarts the launcher as a hot reboot through ISplashApi. */
    @Test
    fun theSplashApiRestartsTheLauncherAsAHotReboot() {
        ServiceLocator.getInstance().getApi(ISplashApi::class.java)!!.startLogoActivity(true)
        val started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
        assertEquals(LogoActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra(LogoActivity.KEY_HOT_REBOOT, false))
    }
}
