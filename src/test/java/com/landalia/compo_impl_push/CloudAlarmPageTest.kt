package com.landalia.compo_impl_push

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.compo_api_push.api.OnlineAlarmApi
import com.landalia.compo_impl_push.impl.OnlineAlarmApiImpl
import com.landalia.compo_impl_push.ui.AlarmWithPictureActivity
import com.landalia.contact.Contact
import com.landalia.impl_backstage_task.t_message.IoTVideoMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * A cloud (T) camera's alarm while the app is open: the event is fetched from the cloud and the
 * alarm page opens, naming the camera and showing the event's picture.
 */
@RunWith(RobolectricTestRunner::class)
class CloudAlarmPageTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).run {
            remove(AccountMgrApi::class.java)
            remove(AccountSPApi::class.java)
            remove(IDevListApi::class.java)
            remove(OnlineAlarmApi::class.java)
        }
    }

    @Test
    fun anAlarmInTheForegroundOpensTheAlarmPageWithTheCameraAndItsPicture() {
        // use closes the server after the block, including when an assertion fails.
        BackendServer().start().use { server ->
            val app = RuntimeEnvironment.getApplication()
            AppBuildInfo.application = app
            val camera = "4294967297002"
            // The cloud event a1 for this camera; the alarm message and the picture request below
            // both name the same id.
            server.vasPlayback.event(camera, "a1", 1_700_000_000L, 1_700_000_010L)
            val mgr = AccountMgrInstance.YOSEE.get()
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // The account and device list belong to other parts: stand-ins hand over the account
            // client, a signed-in user with a region and the camera's name.
            register(AccountMgrApi::class.java) { if (it == "getAccountMgr") mgr else null }
            register(AccountSPApi::class.java) { if (it == "getRegRegion") "US" else null }
            register(IDevListApi::class.java) { if (it == "obtainDevInfoWithDevId") Contact().apply { contactName = "Back yard" } else null }
            // The real OnlineAlarmApi is registered, unlike the three proxies above, so the alarm
            // handling under test runs its own code.
            ServiceLocator.getInstance().register(OnlineAlarmApi::class.java, OnlineAlarmApiImpl.getInstance()) // as ApiRegistrar does

            // The alarm goes in as JSON with the event name beside it. The page may start later
            // than this call returns, so the next line polls for it.
            IoTVideoMgr.messageListener.onReceiveEvent("""{"data":{"deviceId":"$camera","alarmId":"a1","alarmType":"2"}}""", "ev_alarm_trigger")
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            // Robolectric only records started activities, so the page is built here from the
            // recorded intent.
            val page = Robolectric.buildActivity(AlarmWithPictureActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

            assertEquals("Back yard", page.findViewById<TextView>(R.id.tvAlarmDevice)!!.text.toString())
            waitFor { server.requests("/vas/img/a1.jpg") > 0 }
            // After the first request arrives and the looper has idled, the count is still one.
            assertEquals(1, server.requests("/vas/img/a1.jpg"))
            val picture = page.findViewById<ImageView>(R.id.ivAlarmPicture)!!
            waitFor { picture.drawable != null }
            assertNotNull(picture.drawable)
        }
    }

    /**
     * Every method of the proxy answers through [answer] by its name alone, with the arguments
     * ignored, and any name it does not handle gets null.
     */
    private fun <T> register(type: Class<T>, answer: (String) -> Any?) {
        ServiceLocator.getInstance().register(type, type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) }))
    }

    /**
     * Polls for up to 10 s, idling the main looper between 10 ms sleeps. On timeout it returns
     * quietly, and the following assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
