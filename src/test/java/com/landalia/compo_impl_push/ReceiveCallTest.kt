/*
 * Tests the incoming-call screen and online alarms by calling OnlineAlarmApiImpl on the
 * Robolectric application and then building whatever activity it started from the recorded intent.
 * setUp registers a proxy for IMonitorCompoApi that turns each startMonitorActivity call into an
 * entry in calls, shaped "live <deviceId> talk=<receiveAudioCall>". The tests then check that list
 * instead of a real live view. tearDown unregisters what the tests registered, so later tests in
 * the same JVM never see these proxies.
 */
package com.landalia.compo_impl_push

import activitytracker.ActivityTracker
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_impl_push.ui.NotificationTransparentActivity
import android.widget.TextView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.api_monitor.entity.MonitorLaunchConfig
import com.landalia.compo_impl_push.impl.OnlineAlarmApiImpl
import com.landalia.compo_impl_push.ui.ReceiveCallActivity
import com.landalia.contact.Contact
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * A doorbell call from a camera: the incoming-call screen rings; answering opens the live view
 * with talk, and a call nobody answers ends after 30 seconds.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveCallTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // This gives every data source empty media info; ShadowMediaPlayer fails on setDataSource
        // for a source it has no info for, so ringing would break without it.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo() }
        // The live view belongs to another part: a recorder stands for it.
        ServiceLocator.getInstance().register(IMonitorCompoApi::class.java, Proxy.newProxyInstance(
            IMonitorCompoApi::class.java.classLoader, arrayOf(IMonitorCompoApi::class.java)
        ) { _, m, args ->
            if (m.name == "startMonitorActivity") (args[1] as MonitorLaunchConfig).let { calls += "live ${it.deviceId} talk=${it.receiveAudioCall}" }
            // Every method answers null, so only methods with an object or void return may be
            // called through this proxy.
            null
        } as IMonitorCompoApi)
    }

    @After
    fun tearDown() {
        // ServiceLocator is only reached here through its private map, because a registration
        // can't be undone any other way.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(IMonitorCompoApi::class.java)
            // Only the online-alarm test registers this; removing a missing key does nothing.
            remove(AccountSPApi::class.java)
        }
    }

    private fun incomingCall(): ReceiveCallActivity {
        val app = RuntimeEnvironment.getApplication()
        val contact = Contact().apply { contactId = "1234567"; contactName = "Front door" }
        OnlineAlarmApiImpl.getInstance().startReceiveCallActivity(app, contact, "", 0)
        // Under Robolectric the start is only recorded, so the screen is built from that intent
        // and gets exactly the extras startReceiveCallActivity put in it.
        return Robolectric.buildActivity(ReceiveCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun answeringOpensTheLiveViewWithTalk() {
        val activity = incomingCall()
        assertEquals("Front door", activity.findViewById<TextView>(R.id.tvDeviceName)!!.text.toString())
        activity.findViewById<View>(R.id.llAnswerAudioCall)!!.performClick()
        assertEquals(listOf("live 1234567 talk=true"), calls)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCallNobodyAnswersEndsAfterThirtySeconds() {
        val activity = incomingCall()
        // This advances the main looper's clock and runs what falls due. At 29 s nothing has ended
        // yet; one more second reaches 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        // A timed-out call opens no live view.
        assertEquals(emptyList<String>(), calls)
    }

    /** An online alarm while the app is open posts the alarm notification; tapping it opens the camera's live view. */
    @Test
    fun anOnlineAlarmNotificationOpensTheLiveView() {
        val app = RuntimeEnvironment.getApplication()
        // The signed-in account belongs to another part: a stand-in keeps the store's live-view window, 30 s.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getAlarmEventMonitorDuration") 30 else null } as AccountSPApi)
        ActivityTracker.start(app, Activity::class.java)
        // This keeps a resumed activity in place while the alarm arrives.
        Robolectric.buildActivity(Activity::class.java).setup()

        OnlineAlarmApiImpl.getInstance().alarmSendNotification("Front door", "1234567", 1, System.currentTimeMillis() / 1000, "")
        // single() fails if no notification was posted, or if more than one was.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Front door", notification.extras.getString(Notification.EXTRA_TITLE))
        // Sending only records the started activity; building it below is what reaches the proxy.
        // That gives talk=false here, against talk=true for an answered call.
        notification.contentIntent.send()
        Robolectric.buildActivity(NotificationTransparentActivity::class.java, shadowOf(app).nextStartedActivity).setup()

        assertEquals(listOf("live 1234567 talk=false"), calls)
    }
}
