/*
 * Drives a pushed system message through to its detail screen under Robolectric. The test feeds a
 * notifySystemMsg event to the event receiver, opens the list activity, checks the first row's
 * title, clicks the row, and builds the activity that the click started so it can check the full
 * text. The account service is a dynamic proxy kept in ServiceLocator, and MessageCenter.messages
 * is shared static state, so tearDown clears both after every test.
 */
package com.landalia.user_center.message

import android.content.ComponentName
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.message2.MessageCenter
import com.landalia.compo_api_account.api.sp.AccountSPApi
import app.gw.GSpecialEventManager
import com.landalia.api_backstage_task.api.IBackstageTaskApi
import org.json.JSONObject
import com.prinodex.impl_main.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SysMsgActivityTest {

    @After
    fun tearDown() {
        // The private services map is opened by reflection to drop the AccountSPApi proxy, so a
        // later test in the same process does not see this test's user.
        MessageCenter.messages.clear()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** A system message the server pushes is listed; tapping it opens its full text. */
    @Test
    fun aSystemMessageOpensFromTheList() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The message tables are Room databases: their invalidation service does not run here.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(
            ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        // The nanoTime suffix gives every run a fresh user id.
        val user = "sys-user-" + System.nanoTime()
        // The proxy answers getUserId with that id and returns null for every other method. A call
        // to any AccountSPApi method with a primitive return type would therefore throw when null
        // is unboxed.
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") user else null
            } as AccountSPApi)
        // The server pushes it to the background tasks (notifySystemMsg, type 4101).
        ServiceLocator.getInstance().getService(IBackstageTaskApi::class.java)!!
        // Every value is a string; title and content are the two values checked later, on the list
        // row and on the detail page.
        val content = JSONObject(mapOf("topicVersion" to "1", "showOption" to "0", "optOption" to "0", "pageIndex" to "0", "url" to "",
            "topicType" to "1", "title" to "Service notice", "summary" to "", "content" to "The service pauses tonight."))
        // eventData holds msgContent as a nested JSON string rather than an object, which is why
        // content is serialised with toString first.
        GSpecialEventManager.getEventReceiver().onReceiveEvent("notifySystemMsg", JSONObject(mapOf("eventType" to "notifySystemMsg",
            "eventData" to mapOf("msgId" to 1, "msgType" to 4101, "msgContent" to content.toString()))).toString())

        // setup() runs create, start, resume and visible, so the RecyclerView has laid out and
        // position 0 has a view holder; the !! on the next line fails the test if the message was
        // not listed.
        val list = Robolectric.buildActivity(SysMsgActivity::class.java).setup()
        val row = list.get().findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Service notice", row.findViewById<TextView>(R.id.tx_title)!!.text.toString())
        // The click's work may be posted to the main looper, so the looper is drained before the
        // started intent is read.
        row.performClick()
        ShadowLooper.idleMainLooper()

        // nextStartedActivity is the intent the list passed to startActivity; building the detail
        // activity from it gives that activity the same extras.
        val opened = shadowOf(list.get()).nextStartedActivity
        assertEquals(NotificationCenterActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(NotificationCenterActivity::class.java, opened).setup()
        assertEquals("The service pauses tonight.", detail.get().findViewById<TextView>(R.id.tx_content)!!.text.toString())
        // The detail activity is torn down before the list that opened it.
        detail.pause().stop().destroy()
        list.pause().stop().destroy()
    }
}
