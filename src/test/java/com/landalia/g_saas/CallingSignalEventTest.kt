/*
 * Checks that a callingSignal event arriving at the G event receiver opens CallActivity with the
 * event's device and channel. The monitor component is installed first, as the running app does.
 * tearDown uses reflection on CallingSignalNotifier's listeners list and ServiceLocator's services
 * map to take out the call listener and the two monitor services, so later tests in the same
 * process start without them.
 */
package com.landalia.g_saas

import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.gw.GSpecialEventManager
import app.monitor.MonitorCompoInstaller
import call.signal.CallSignalListener
import com.landalia.api_monitor.api.CallApi
import com.landalia.api_monitor.api.IMonitorCompoApi
import com.landalia.g_saas.event.calling_signal.CallingSignalNotifier
import com.landalia.impl_monitor.ui.activity.CallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A G camera's call (the SDK's callingSignal event, which the app subscribes at start) opens the call screen for that camera. */
@RunWith(RobolectricTestRunner::class)
class CallingSignalEventTest {
    @After
    fun tearDown() {
        (CallingSignalNotifier::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(CallingSignalNotifier) as MutableList<*>)
            .remove(CallSignalListener)
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(IMonitorCompoApi::class.java)
            remove(CallApi::class.java)
        }
    }

    @Test
    fun aCamerasCallOpensTheCallScreen() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        MonitorCompoInstaller.install() // as MainProcessApp does at start

        GSpecialEventManager.getEventReceiver().onReceiveEvent("callingSignal",
            """{"eventType":"callingSignal","eventData":{"msgId":1,"desId":0,"arg1":0,"deviceId":7654321,"msg":"","channelId":2}}""")

        // deviceId arrives as the number 7654321 in the event and must come out as the string
        // extra "7654321". channelId 2 stays an int, and -1 would show that it is missing.
        val call = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals("7654321", call.getStringExtra("deviceId"))
        assertEquals(2, call.getIntExtra("channelId", -1))
    }
}
