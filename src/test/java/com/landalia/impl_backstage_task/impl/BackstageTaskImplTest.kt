package com.landalia.impl_backstage_task.impl

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.gw.GSpecialEventManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.global.constants.HelpIssueType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackstageTaskImplTest {

    @Test
    fun anAccountKickedEventFromTheCameraServerSignsTheAppOutOnceTheBackgroundTasksAreMounted() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        GSpecialEventManager.getEventReceiver()
            .onReceiveEvent("accountKicked", """{"eventType":"accountKicked","eventData":{"loginStatus":1}}""")
        assertEquals(listOf("com.prinodex.RET_LOGIN_ANOTHER"), shadowOf(app).broadcastIntents.map { it.action })
    }

    @Test
    fun theHelpBubbleShowsOnTheLivePageAndGoesWhenDismissed() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val api = ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        api.createOrShowErrorIssueWindow(activity, HelpIssueType.ISSUE_MONITOR, "1001")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(api.errorIssueWindowShowing())
        api.dismissOrHideErrorIssueWindow()
        assertFalse(api.errorIssueWindowShowing())
    }
}
