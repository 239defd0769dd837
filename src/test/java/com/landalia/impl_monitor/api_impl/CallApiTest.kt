package com.landalia.impl_monitor.api_impl

import app.app.AppBuildInfo
import com.landalia.impl_monitor.ui.activity.CallActivity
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
class CallApiTest {

    @Test
    fun aCallFromAnUnknownDeviceClosesTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app

        CallApiImpl.getInstance().startCallActivity("12345", false, 2)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).create().get()
        assertTrue(activity.isFinishing)
        assertFalse(CallApiImpl.getInstance().isCalling())
    }
}
