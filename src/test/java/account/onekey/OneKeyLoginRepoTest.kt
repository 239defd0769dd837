package account.onekey

import android.app.Activity
import app.app.AppBuildInfo
import cn.fly.FlySDK
import cn.fly.verify.common.exception.VerifyException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The one-key sign-in's preview hands the user's privacy grant to the carrier SDK first (IAccountApi), so the SDK goes past its policy check. */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginRepoTest {

    @Test
    fun thePreviewSubmitsThePrivacyGrantBeforeAskingTheCarrier() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppBuildInfo.application = activity.application
        AppBuildInfo.isGooglePlay = false // one-key sign-in is the China build's; an earlier app start leaves the google flavor set
        FlySDK.policyGranted = false

        val result = runBlocking { OneKeyLoginRepo().oneKeyPreview(activity) }

        // Past the policy check, the carrier gateway (unreachable here) is what stops the preview.
        assertEquals(6119004, (result.exceptionOrNull() as VerifyException).code)
    }
}
