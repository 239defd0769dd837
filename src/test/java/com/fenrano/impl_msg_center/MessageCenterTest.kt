/*
 * Runs the message center's screens end to end under Robolectric against a local BackendServer: a
 * push that opens the center and both its tabs, an alarm event that heads the system list, and the
 * rows on one message type's page. Every test seeds the server first. It then points the
 * AccountMgrInstance.YOSEE singleton at server.baseUrl with fixed access info, and only after that
 * drives the UI, so the screens' requests reach the seeded data. Fakes enter through
 * ServiceLocator.register as java.lang.reflect.Proxy objects. Results are awaited with waitFor,
 * because the screens answer from other threads and through the main looper. tearDown undoes the
 * state these tests leave in process-wide singletons.
 */
package com.fenrano.impl_msg_center

import activitytracker.ActivityTracker
import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.MultiInstanceInvalidationService
import app.alarm.AlarmEventManager
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.datetime2.DateUtils
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import backend.MsgCenterServer
import com.fenrano.api_msg_center.entity.MsgListEntity
import com.fenrano.impl_msg_center.msg_info.MsgInfoActivity
import com.fenrano.impl_msg_center.msg_info.MsgInfoAdapter
import com.fenrano.impl_msg_center.system.SystemMsgAdapter
import com.landalia.compo_impl_confignet.ui.device_share.invite_info.DevShareInviteInfoActivity
import com.landalia.activity.tapThePushNotification
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.google.firebase.messaging.RemoteMessage
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.api_webview.IWebViewApi
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.contact.Contact
import com.landalia.compo_api_push.api.IOfflinePushInitApi
import com.landalia.lib_gpush.service.FcmPushService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import com.landalia.compo_impl_confignet.ui.device_share.permission_changed.PermissionChangedInfoActivity
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The message center: a message-center push without a page opens it, its system tab lists the
 * message types the server holds, and opening an unread one marks it read on the server; its
 * active tab lists the notices, and opening one opens its page and marks it read.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    /**
     * Clears what outlives a test in the same process: the test-environment flag, the three fakes
     * and the cached alarm events. The fakes are dropped from ServiceLocator's private "services"
     * map, which is reached by reflection. Removing a key that a test never registered leaves the
     * map unchanged, and the ?. skips the clear when no event cache exists.
     */
    @After
    fun tearDown() {
        AppBuildInfo.isTestEnv = false
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountSPApi::class.java)
            remove(IWebViewApi::class.java)
            remove(IDevListApi::class.java)
        }
        AlarmEventManager.cachedAlarmEvents?.clear()
    }

    /**
     * Checks condition for at most 20 s. Between checks it runs everything posted to the main
     * looper, then sleeps 5 ms so background threads can progress. It returns silently on timeout,
     * so the assertion after it is what reports a condition that never came true.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Registers an AccountSPApi fake whose getUserId gives "mc-user" and whose other methods all
     * answer null. java.lang.reflect.Proxy turns that null into a NullPointerException for any
     * method with a primitive return type.
     */
    private fun signedInUser() = ServiceLocator.getInstance().register(AccountSPApi::class.java,
        Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
            if (method.name == "getUserId") "mc-user" else null
        } as AccountSPApi)

    @Test
    fun aMessageCenterPushOpensTheSystemMessagesAndOpeningOneMarksItRead() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        AppBuildInfo.isTestEnv = true // the FCM build: push_data arrives as a JSON string
        // Refuses binds to Room's MultiInstanceInvalidationService under Robolectric, the same
        // step NoticeBannerTest explains.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, MultiInstanceInvalidationService::class.java))
        signedInUser()
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            // Cloud gets 2 where Feedback gets 0. That 2 is what the system tab count shows below,
            // and it is what cloud.unreadCnt must drop to 0 from once the row is opened. Cloud is
            // also 60 s newer than Feedback and is expected in the first row.
            val cloud = MsgCenterServer.Msg("MsgCenter_VSS", 0, now, "Cloud service", "Your plan renews", 2, isHeap = true)
            // The notice starts at status 0, and the active-tab click must turn it into 1 on the
            // server; the end of the test waits for that.
            server.msgCenter.notices += mutableMapOf<String, Any>("id" to 7, "status" to 0, "title" to "Spring sale", "content" to "Half price",
                "url" to "https://h5/sale", "time" to now)
            server.msgCenter.msgs += listOf(MsgCenterServer.Msg("MsgCenter_Feedback", 0, now - 60, "Feedback", "We replied", 0), cloud)
            // Points the shared account manager at the local server. Of the 128-character access
            // info, AccountMgrTest shows that the first 96 characters go out as the token header.
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // The tracker starts before a plain Activity is created and resumed, so the push below
            // arrives while the app has an activity up.
            ActivityTracker.start(app, Activity::class.java)
            Robolectric.buildActivity(Activity::class.java).setup()
            ServiceLocator.getInstance().getApi(IOfflinePushInitApi::class.java).run {
                initJPushCallback()
                initPush()
            }
            // Hands an FCM message straight to the service. Its push_data is a JSON string because
            // isTestEnv was set above, and its tag names the cloud message type seeded on the
            // server.
            Robolectric.setupService(FcmPushService::class.java).onMessageReceived(
                RemoteMessage.Builder("app@fcm").addData("push_type", "MsgCenter")
                    .addData("push_data", """{"tag":"MsgCenter_VSS","showOption":"1","topic":"1","type":1}""").build()
            )
            // Tapping the notification is what starts an activity. nextStartedActivity then takes
            // that intent, and the assertion requires it to name MessageCenterActivity.
            tapThePushNotification()

            val intent = shadowOf(app).nextStartedActivity
            assertEquals(MessageCenterActivity::class.java.name, intent.component!!.className)
            // The activity is built from the intent the push started, so that intent's extras
            // reach it.
            val activity = Robolectric.buildActivity(MessageCenterActivity::class.java, intent).setup().get()
            var list = activity.findViewById<RecyclerView>(R.id.recycle_view)!!
            // Two rows means both seeded message types came back from the server.
            waitFor { (list.adapter?.itemCount ?: 0) == 2 }
            // RecyclerView creates and binds its child views only during a measure and layout
            // pass, so without this getChildAt finds nothing. 1080 by 1920 leaves room for every
            // seeded row. This local fun reads the var list on each call, so once list is
            // reassigned to the active fragment's view, layout() lays out that view instead.
            fun layout() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
            }
            layout()
            // A child's index equals its adapter position here only because layout starts at the
            // top, which puts row 0 at index 0.
            fun row(position: Int, id: Int) = list.getChildAt(position).findViewById<TextView>(id)!!
            assertEquals(listOf("Cloud service", "Feedback"), (0..1).map { row(it, R.id.tv_msg_title).text.toString() })
            assertEquals("Your plan renews", row(0, R.id.tv_msg_body).text.toString())
            val tabCount = activity.findViewById<TextView>(R.id.tv_sys_msg_count)!!
            assertEquals("2" to View.VISIBLE, tabCount.text.toString() to tabCount.visibility)

            // Opening the unread cloud row must mark it read on the server, hide the tab count and
            // start the message type's page; each effect is checked below. The server's answer
            // comes back asynchronously, hence the wait on the tab count.
            list.getChildAt(0).performClick()
            waitFor { tabCount.visibility == View.GONE }
            assertEquals(0, cloud.unreadCnt)
            // Lays the rows out again so that row 0 shows the data bound after the read, not the
            // view from before the click.
            layout()
            assertEquals(View.GONE, row(0, R.id.tv_unread_count).visibility)
            // nextStartedActivity takes the next started intent. The push's intent was already
            // taken at the first check, so this one comes from the row click.
            assertEquals(MsgInfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

            // The active tab: its count, its notices in the same rows; a click opens the notice's page and marks it read.
            val opened = mutableListOf<String>()
            // The web-view fake keeps the second argument of each startWebActivity call, which the
            // test expects to be the notice URL. It returns null for every call.
            ServiceLocator.getInstance().register(IWebViewApi::class.java, Proxy.newProxyInstance(IWebViewApi::class.java.classLoader,
                arrayOf(IWebViewApi::class.java)) { _, m, args -> if (m.name == "startWebActivity") opened += args[1] as String; null } as IWebViewApi)
            val activeCount = activity.findViewById<TextView>(R.id.tv_active_msg_count)!!
            waitFor { activeCount.text.isNotEmpty() } // the count comes after two answers on another thread
            assertEquals("1", activeCount.text.toString())
            // Clicking the active tab's header must show ActiveMsgFragment. single() fails the
            // test if zero or more than one such fragment is attached.
            activity.findViewById<View>(R.id.cl_active_msg)!!.performClick()
            val active = activity.supportFragmentManager.fragments.filterIsInstance<ActiveMsgFragment>().single()
            assertEquals(true, active.isVisible)
            // From here on, list, and therefore layout() and row(), refer to the fragment's own
            // RecyclerView rather than the system tab's.
            list = active.requireView().findViewById(R.id.recycle_view)!!
            layout()
            assertEquals("Spring sale", row(0, R.id.tv_msg_title).text.toString())
            list.getChildAt(0).performClick()
            // The click reaches the server off the main thread, so the test waits for status 1
            // before asserting it, and only then checks the URL handed to the fake.
            waitFor { server.msgCenter.notices[0]["status"] == 1 }
            assertEquals(1, server.msgCenter.notices[0]["status"])
            assertEquals(listOf("https://h5/sale"), opened)
        }
    }

    /** Once the main page shows, the newest event of the user's cameras heads the system messages: its camera, summary and time. */
    @Test
    fun theNewestEventOfTheUsersCamerasHeadsTheSystemMessages() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        signedInUser()
        val camera = Contact().apply { contactId = "5000000001"; contactName = "Hall" } // the owner's camera
        // The device-list fake answers both the list call and the single-device lookup with this
        // one camera, and returns null for anything else. The body expected below begins with the
        // camera's name, Hall.
        ServiceLocator.getInstance().register(IDevListApi::class.java, Proxy.newProxyInstance(IDevListApi::class.java.classLoader,
            arrayOf(IDevListApi::class.java)) { _, m, _ -> if (m.name == "obtainDevListForJava") listOf(camera) else if (m.name == "obtainDevInfoWithDevId") camera else null } as IDevListApi)
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            // Two events on the same camera, 540 s apart (now - 600 and now - 60). Only the newer
            // one, a2, is expected to head the list, with its summary and start time.
            server.vasPlayback.event(camera.contactId, "a1", now - 600, now - 590, "a man at the door")
            server.vasPlayback.event(camera.contactId, "a2", now - 60, now - 50, "a cat on the sofa")
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // The !! fails the test at once if no IBackstageTaskApi service is found.
            ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!! // the background tasks, mounted at start
            ActivityTracker.start(app, Activity::class.java)
            Robolectric.buildActivity(Activity::class.java).setup()
            // The !! requires the alarm event cache to exist by the first check. The wait ends
            // once at least one event is in the cache, and only then is the message center opened.
            waitFor { AlarmEventManager.cachedAlarmEvents!!.isNotEmpty() }

            // Built without an intent, as a plain open of the center, so its system list has to
            // take the event from the cache filled above.
            val list = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycle_view)!!
            // as? keeps the wait polling while the adapter is missing or of another type, instead
            // of throwing.
            waitFor { (list.adapter as? SystemMsgAdapter)?.data?.isNotEmpty() == true }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            fun text(id: Int) = list.getChildAt(0).findViewById<TextView>(id)!!.text.toString()
            assertEquals(app.getString(com.landalia.res_shared.R.string.Z9), text(R.id.tv_msg_title))
            assertEquals(true, text(R.id.tv_msg_body).let { it.startsWith("【Hall】") && it.endsWith(":a cat on the sofa") })
            // The time shown is a2's start: now - 60 seconds, times 1000 for milliseconds,
            // formatted to the minute. For now = 1,000,000 s, the expected text is formatted from
            // 999,940,000 ms.
            assertEquals(DateUtils.formatWithPattern((now - 60) * 1000, "yyyy/MM/dd HH:mm"), text(R.id.tv_msg_time))
        }
    }

    /** A message type's page lists its messages from the server; a share invitation among them opens the invitation, a change of rights the rights. */
    @Test
    fun aShareInvitationInTheSharesMessagesOpensTheInvitation() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            // Both items share this tag, so both are listed on the one page opened below.
            val tag = MsgListEntity.TAG_MSG_CENTER_SHARE_GUEST
            // The last field is the link the row acts on. Type=2 carries InviteCode and DeviceID,
            // and the click below expects those two values back as extras.
            server.msgCenter.items += MsgCenterServer.Item(1, tag, 5000000001, 14, "Ann shares a camera", "Hall", now,
                "AppNativeUrl?Type=2&InviteCode=inv-1&DeviceID=5000000001&Permission=7&SharerName=Ann&ExpireTime=0")
            // Type=3 with Permission=20 is the change of rights. It is 60 s older than the
            // invitation and is expected as the second row.
            server.msgCenter.items += MsgCenterServer.Item(2, tag, 5000000001, 15, "Ann changed your rights", "Hall", now - 60,
                "AppNativeUrl?Type=3&DeviceID=5000000001&Permission=20&SharerName=Ann&OperaTime=$now")
            AccountMgrInstance.YOSEE.get().run {
                init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
                setBaseUrl(server.baseUrl)
                setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            }
            // start only asks the app to start the page. The started intent is then taken from the
            // shadow and given to Robolectric to build the activity, with the Msg supplying the
            // tag the page lists.
            MsgInfoActivity.start(app, MsgListEntity.Msg(tag, 0, now, false, "Shares", "Hall", 1, "", 0, ""))
            val page = Robolectric.buildActivity(MsgInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val list = page.findViewById<RecyclerView>(R.id.rv_msg_info)!!
            // Unlike as?, this as throws if the adapter is absent or of another type, so the
            // adapter must already be set when setup() returns.
            waitFor { (list.adapter as MsgInfoAdapter).data.isNotEmpty() }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            assertEquals("Ann shares a camera", list.getChildAt(0).findViewById<TextView>(R.id.tv_msg_title)!!.text.toString())

            list.getChildAt(0).performClick()
            val invitation = shadowOf(app).nextStartedActivity
            assertEquals(DevShareInviteInfoActivity::class.java.name, invitation.component!!.className)
            // Both extras come from the item's link: InviteCode=inv-1 and DeviceID=5000000001.
            assertEquals("inv-1" to "5000000001", invitation.getStringExtra("inviteCode") to invitation.getStringExtra("deviceId"))

            // The owner's change of this account's rights opens the page of the rights it now has (20: the admin rights alone).
            list.getChildAt(1).performClick()
            // The intent started by the second row's click builds the rights page, so its view
            // binding can be inspected.
            val changed = Robolectric.buildActivity(PermissionChangedInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rights = changed.mViewBinding.run { listOf(clTPermission1, clTPermission2, clTPermission3) }
            // Exactly the first of the three permission rows is visible; the other two are hidden.
            assertEquals(listOf(true, false, false), rights.map { it.visibility == View.VISIBLE })
        }
    }
}
