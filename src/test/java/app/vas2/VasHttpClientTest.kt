/*
 * Runs IDevVasAndCloudApi against a local BackendServer. Three events are stored for one camera,
 * and a real AccountMgr is pointed at the server and exposed through a proxy AccountMgrApi
 * registered in ServiceLocator. Then an event list and a single event's detail are requested. Both
 * answers come asynchronously, so waitFor idles the main looper between sleeps until the collected
 * list has the expected size. @After removes the proxy from ServiceLocator's private services map
 * by reflection, so later tests do not get it.
 */
package app.vas2

import android.os.Looper
import app.alarm3.IotAlarmListener
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.http.subscriber.HttpListener
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.landalia.api_monitor_playback.api.IDevVasAndCloudApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.t_saas.bean.http.IotAlarmInfo
import com.landalia.t_saas.bean.http.IotEventInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class VasHttpClientTest {
    @After
    fun tearDown() {
        // Reflection is needed because the services map is private; only the AccountMgrApi entry
        // this test registered is removed.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountMgrApi::class.java)
    }

    /**
     * The live view's event list (MonitorEventVM) and the alarm push's event detail (IotAlarmUtils) ask the cloud
     * through IDevVasAndCloudApi: a span's events come back newest first, an event the cloud no longer holds as its code.
     */
    @Test
    fun aSpansEventsAndAMissingEventsCode() {
        BackendServer().start().use { server ->
            val camera = "4294967297001"
            // a2 starts later than a1, so a newest-first list puts a2 before a1.
            server.vasPlayback.event(camera, "a1", 1_700_000_060L, 1_700_000_070L)
            server.vasPlayback.event(camera, "a2", 1_700_000_600L, 1_700_000_610L)
            server.vasPlayback.event(camera, "a3", 1_700_090_000L, 1_700_090_010L) // after the span
            // The signed-in account's IoT client (the account part's), pointed at the stand-in.
            val mgr = AccountMgr.get("vas-http-client-test")
            mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
            mgr.setBaseUrl(server.baseUrl)
            mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
            // The proxy answers getAccountMgr with the configured manager and every other method
            // with null, so only that lookup works.
            ServiceLocator.getInstance().register(AccountMgrApi::class.java,
                Proxy.newProxyInstance(AccountMgrApi::class.java.classLoader, arrayOf(AccountMgrApi::class.java)) { _, m, _ ->
                    if (m.name == "getAccountMgr") mgr else null
                } as AccountMgrApi)
            val api = ServiceLocator.getInstance().getService(IDevVasAndCloudApi::class.java)!!

            val seen = mutableListOf<String>()
            // The span runs from 1_700_000_000 to 1_700_086_400, which is 86,400 seconds: a1 and
            // a2 fall inside it, and a3 at 1_700_090_000 falls after it.
            api.getEventList(camera, 1_700_000_000L, 1_700_086_400L, false, 50, "", false, object : HttpListener<IotEventInfo> {
                override fun onStart() {}
                override fun onNext(t: IotEventInfo?) { seen += t!!.info.alarmInfoList.map { it.alarmId } }
                override fun onError(code: String?, e: Throwable?) { seen += "error $code" }
            })
            // Waiting here keeps the two requests in order, so the detail call's entry can only
            // follow the event ids.
            waitFor { seen.isNotEmpty() }
            api.getDevAlarmInfo(camera, "a9", object : IotAlarmListener {
                override fun onStart() {}
                override fun onCompleted() {}
                override fun onIotAlarm(iotAlarmInfo: IotAlarmInfo?) { seen += "event" }
                override fun onError(jawsName: String, err: Throwable?) { seen += "error $jawsName" }
            })
            // Three entries: the two ids from the list plus the one entry from the detail request.
            waitFor { seen.size == 3 }
            // a9 was never stored, so the detail request ends in onError with 14101 instead of
            // onIotAlarm.
            assertEquals(listOf("a2", "a1", "error 14101"), seen)
        }
    }

    /**
     * Gives up without failing after ten seconds; the assertion that follows then shows what did
     * arrive.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
