/*
 * Checks that the ServiceLocator hands out PluginApiImpl as IPluginApi and that it treats device-1
 * as a Prinodex device. The test then starts feedback through the registered FeedbackApi and reads
 * the intent Robolectric recorded, checking its component and its DEVICE_ID extra. tearDown
 * removes the FeedbackApi entry from the locator's private services map by reflection, so the
 * registration made here does not stay in the shared locator.
 */
package com.prinodex.impl_plugin

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.compo_api_user_center.FeedbackApi
import com.landalia.user_center.feedback.FeedbackApiImpl
import com.landalia.user_center.feedback.QuestionFeedbackActivity
import com.prinodex.component_modules.api_plugin.IPluginApi
import com.prinodex.impl_plugin.api_impl.PluginApiImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginApiImplTest {

    @After
    fun tearDown() {
        // services is private, so it is opened with isAccessible before reading it from the
        // locator instance.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(FeedbackApi::class.java)
    }

    /** The plugin bridge answers for the app itself: the feedback entry opens the app's own feedback page. */
    @Test
    fun feedbackOpensTheAppsOwnPageThroughThePluginBridge() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // As ApiRegistrar registers it at start.
        ServiceLocator.getInstance().register(FeedbackApi::class.java, FeedbackApiImpl.getInstance())
        val pluginApi = ServiceLocator.getInstance().getApi(IPluginApi::class.java)
        assertTrue(pluginApi is PluginApiImpl)
        assertTrue(pluginApi!!.isPrinodexDevice("device-1"))

        ServiceLocator.getInstance().getService(FeedbackApi::class.java).startFeedbackImpl(-1, "device-1", 0L)

        // nextStartedActivity returns the oldest recorded start and removes it from Robolectric's
        // queue.
        val started = shadowOf(AppBuildInfo.application).nextStartedActivity
        assertEquals(QuestionFeedbackActivity::class.java.name, started.component!!.className)
        assertEquals("device-1", started.getStringExtra("DEVICE_ID"))
    }
}
