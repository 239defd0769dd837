package com.landalia.user_center

import android.content.Intent
import android.view.View
import app.app.AppBuildInfo
import com.landalia.user_center.feedback.QuestionFeedbackResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserCenterPagesTest {
    /** The feedback result page opened from the settings shows its panel, and its back button closes it. */
    @Test
    fun theFeedbackResultPageShowsAndGoesBack() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val intent = Intent(app, QuestionFeedbackResultActivity::class.java)
            .putExtra("entrance", QuestionFeedbackResultActivity.ENTRANCE_SETTING)
        val activity = Robolectric.buildActivity(QuestionFeedbackResultActivity::class.java, intent).setup().get()

        assertEquals(View.VISIBLE, activity.mViewBinding.clSubmitSuccess.visibility)
        activity.mViewBinding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
