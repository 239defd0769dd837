package com.landalia.app

import com.landalia.account.login.CMPLoginActivity
import com.landalia.account.private_policy.PrivacyPolicyDialog
import com.landalia.activity.LogoActivity
import com.prinodex.kmpbase.di.PrinodexDi
import com.prinodex.yooseecompose.runtime.InitState
import com.prinodex.yooseecompose.runtime.PrinodexComposeRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The program's start: PrinodexApplication runs the main-process start-up, then the launcher asks for consent and goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PrinodexApplication::class)
class AppStartTest {

    @After
    fun stop() {
        PrinodexDi.stop()
        PrinodexComposeRuntime.updateState(InitState.NotInitialized)
    }

    @Test
    fun firstRunAsksForConsentThenOpensTheLogin() {
        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as PrivacyPolicyDialog).confirmButton.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(CMPLoginActivity::class.java.name, shadowOf(logo).nextStartedActivity.component!!.className)
    }
}
