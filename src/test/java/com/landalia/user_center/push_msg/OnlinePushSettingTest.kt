/*
 * Checks whether a cloud camera's alarm, raised while the process is in the background, makes the
 * app post its own notification, depending on the push settings held by an in-process
 * BackendServer. Each test signs in against the server and registers proxies for the account and
 * device list services along with the real OnlineAlarmApi. It then delivers the alarm and polls
 * the shadow NotificationManager. PushMsgManager keeps the loaded push status in a static field,
 * so it is reset by reflection around every test; tearDown also restores the foreground flag, the
 * alarm id and the ServiceLocator entries.
 */
package com.landalia.user_center.push_msg

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.AccountServer
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.base_lifecycle.process_lifecycle.ProcessLifecycleManager
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_push.api.OnlineAlarmApi
import com.landalia.compo_impl_push.impl.OnlineAlarmApiImpl
import com.landalia.contact.Contact
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import com.landalia.impl_backstage_task.t_message.MessageEventUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * A cloud camera's alarm while the app is in the background: the app reads the user's online push
 * switches from the server; with online push off it posts the alarm notification itself, with it on
 * (the server's push brings the alarm) it posts none.
 */
@RunWith(RobolectricTestRunner::class)
class OnlinePushSettingTest {
    /**
     * The camera id used by both tests; tearDown removes it from MessageEventUtils.alarmIds.
     */
    private val camera = "4294967297004"

    /**
     * Without this reset, a status already in the static field would carry into this test.
     */
    @Before
    fun setUp() = forgetPushStatus() // a sign-in in an earlier test loads it

    @After
    fun tearDown() {
        forgetPushStatus()
        // Undoes the background flag that alarmInTheBackground sets, so later tests start in the
        // foreground.
        ProcessLifecycleManager.setForeground(true)
        // Removes any entry for this camera from the shared MessageEventUtils.alarmIds.
        MessageEventUtils.alarmIds.remove(camera)
        // The services map is private, so the three entries registered during the test are removed
        // through reflection.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountMgrApi::class.java)
            remove(IDevListApi::class.java)
            remove(OnlineAlarmApi::class.java)
        }
    }

    @Test
    fun withOnlinePushOffTheAppNotifiesTheAlarm() {
        BackendServer().start().use { server ->
            val user = signIn(server)
            // The server keys settings by the signed-in user's id, which is why signIn returns the
            // user.
            server.pushBind.pushSettings[user.userId] = 1 // offline push only
            val notifications = alarmInTheBackground(server)

            // Waits up to the default 10 s for background work to post the notification; single()
            // then also fails the test if more than one was posted.
            waitFor { notifications.allNotifications.isNotEmpty() }
            assertEquals("Back yard", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        }
    }

    @Test
    fun withOnlinePushOnTheAlarmIsLeftToTheServersPush() {
        BackendServer().start().use { server ->
            signIn(server) // the server holds no switches for the user: all on
            val notifications = alarmInTheBackground(server)

            // Waiting first for the getAll request proves the app read the switches, so the empty
            // result below comes from its decision and not from an alarm that was never handled.
            waitFor { server.requests("/openapi/paasProxy/usr/push/setting/getAll") > 0 }
            // Then polls for 2 s; with no notification it simply times out, and the size assertion
            // expects 0.
            waitFor(2_000) { notifications.allNotifications.isNotEmpty() }
            assertEquals(0, notifications.allNotifications.size)
        }
    }

    private fun signIn(server: BackendServer): AccountServer.User {
        // A user with id 1 is added to the server; its accessId and accessToken are handed to the
        // account client below.
        val user = AccountServer.User(1, "user@example.com", null, "", "US").also { server.accounts.users += it }
        val mgr = AccountMgrInstance.YOSEE.get()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        // Pointing the shared account client at the test server's base URL sends its push setting
        // requests to this BackendServer.
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo(user.accessId.toString(), user.accessToken)
        // The account and device list belong to other parts: stand-ins hand over the account client and the camera's name.
        register(AccountMgrApi::class.java) { if (it == "getAccountMgr") mgr else null }
        // The Contact's name, Back yard, is the title the first test expects on the notification.
        register(IDevListApi::class.java) { if (it == "obtainDevInfoWithDevId") Contact().apply { contactName = "Back yard" } else null }
        ServiceLocator.getInstance().register(OnlineAlarmApi::class.java, OnlineAlarmApiImpl.getInstance()) // as ApiRegistrar does
        return user
    }

    /**
     * Registers a playback event for the camera with alarm id a1 between two timestamps, marks the
     * process as background, then delivers an ev_alarm_trigger naming the same camera and alarm.
     * It returns the shadow NotificationManager for polling.
     */
    private fun alarmInTheBackground(server: BackendServer) = RuntimeEnvironment.getApplication().let { app ->
        AppBuildInfo.application = app
        server.vasPlayback.event(camera, "a1", 1_700_000_000L, 1_700_000_010L)
        // Set before the trigger is delivered; tearDown sets it back to true.
        ProcessLifecycleManager.setForeground(false)
        IoTVideoMgr.messageListener.onReceiveEvent("""{"data":{"deviceId":"$camera","alarmId":"a1","alarmType":"2"}}""", "ev_alarm_trigger")
        shadowOf(app.getSystemService(NotificationManager::class.java))
    }

    /**
     * Passing null as the receiver to Field.set works here only because pushStatus is a static
     * field.
     */
    private fun forgetPushStatus() =
        PushMsgManager::class.java.getDeclaredField("pushStatus").apply { isAccessible = true }.set(null, null)

    /**
     * Registers a dynamic proxy of type whose every method returns answer(method name). type.cast
     * checks the proxy against type, and a null answer for a method with a primitive return type
     * throws when that method is called.
     */
    private fun <T> register(type: Class<T>, answer: (String) -> Any?) {
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) }))
    }

    /**
     * Polls done every 10 ms, draining the main looper between checks, until it returns true or
     * millis have passed. On timeout it returns silently and leaves the assertions that follow to
     * report the failure.
     */
    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
