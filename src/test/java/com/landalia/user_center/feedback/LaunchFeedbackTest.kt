package com.landalia.user_center.feedback

import app.app.AppBuildInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchFeedbackTest {
    /** After repeated crashes the feedback screen opens on its binding and refuses a contact that is neither phone nor e-mail. */
    @Test
    fun theCrashFeedbackScreenChecksTheContact() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        FeedbackApiImpl.getInstance().startLaunchFeedback()
        val intent = shadowOf(app).getNextStartedActivity()
        val activity = Robolectric.buildActivity(LaunchFeedbackActivity::class.java, intent).setup().get()

        activity.mViewBinding.etContactWay.setText("not a contact")
        ShadowLooper.idleMainLooper()
        activity.mViewBinding.btnCommit.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(1, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }
}
