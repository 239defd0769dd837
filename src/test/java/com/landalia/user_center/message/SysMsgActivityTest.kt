package com.landalia.user_center.message

import android.content.ComponentName
import android.widget.TextView
import androidx.room.MultiInstanceInvalidationService
import androidx.recyclerview.widget.RecyclerView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.message2.MessageCenter
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.lib_saas.entity.SystemMessageCenter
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
        MessageCenter.messages.clear()
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    /** A system message is listed; tapping it opens its full text. */
    @Test
    fun aSystemMessageOpensFromTheList() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // The message tables are Room databases: their invalidation service does not run here.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(
            ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        val user = "sys-user-" + System.nanoTime()
        ServiceLocator.getInstance().register(AccountSPApi::class.java,
            Proxy.newProxyInstance(AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)) { _, method, _ ->
                if (method.name == "getUserId") user else null
            } as AccountSPApi)
        MessageCenter().addMessage(SystemMessageCenter().apply {
            activeUser = user
            mesgId = "m-1"
            msgType = 1
            showOption = "0"
            topicType = "1"
            title = "Service notice"
            content = "The service pauses tonight."
            recieveTime = System.currentTimeMillis()
            setIsRead(0)
        })

        val list = Robolectric.buildActivity(SysMsgActivity::class.java).setup()
        val row = list.get().findViewById<RecyclerView>(R.id.recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Service notice", row.findViewById<TextView>(R.id.tx_title)!!.text.toString())
        row.performClick()
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(list.get()).nextStartedActivity
        assertEquals(NotificationCenterActivity::class.java.name, opened.component!!.className)
        val detail = Robolectric.buildActivity(NotificationCenterActivity::class.java, opened).setup()
        assertEquals("The service pauses tonight.", detail.get().findViewById<TextView>(R.id.tx_content)!!.text.toString())
        detail.pause().stop().destroy()
        list.pause().stop().destroy()
    }
}
