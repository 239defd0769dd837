package com.landalia.impl_cloud_quatemex.smart_service

import android.os.Looper
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import app.device2.IoTVideoAbilityImpl
import app.datetime2.DateUtils
import backend.BackendServer
import com.fenrevo.iotvideo.accountmgr.AccountMgr
import com.fenrevo.iotvideo.accountmgr.AccountMgrInstance
import com.landalia.api_dev_list.api.IDevListApi
import com.landalia.compo_api_account.api.AccountMgrApi
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.contact.Contact
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.impl.VDevGuardServiceImpl
import com.landalia.impl_cloud_quatemex.smart_service.impl.openGuard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The smart-guard page of a cloud (T) camera: GuardServiceFactory hands its requests to the cloud
 * event service, whose event days come from the IoT account server; days older than the camera's
 * cloud plan keeps are not marked, and a day's events are paged in from the cloud event list.
 */
@RunWith(RobolectricTestRunner::class)
class CloudGuardEventsTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        val map = services.get(ServiceLocator.getInstance()) as MutableMap<*, *>
        map.remove(AccountMgrApi::class.java)
        map.remove(IDevListApi::class.java)
        map.remove(AccountSPApi::class.java)
        VDevGuardServiceImpl.getEventCache().clear()
        VDevGuardServiceImpl.dateCache.clear()
    }

    @Test
    fun eventDaysComeFromTheServerOnce() {
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.event(camera, "a1", now - 30 * 86_400, now - 30 * 86_400 + 10)
            server.vasPlayback.event(camera, "a2", now, now + 10)
            signInWithCamera(server)

            // The second ask is answered from the day cache.
            repeat(2) { assertEquals(listOf(DateUtils.getDayStartMillis(now * 1000)), firstOf(GuardServiceFactory.loadGuardDates2(camera))) }
            assertEquals(1, server.requests("/openapi/vpaasPlayback/vas/event/datelist"))
        }
    }

    /** The days' flow ends once the server has answered, so a page that collects it to the end goes on. */
    @Test
    fun theDaysFlowEndsOnceTheServerHasAnswered() {
        BackendServer().start().use { server ->
            val now = System.currentTimeMillis() / 1000
            server.vasPlayback.event(camera, "a1", now, now + 10)
            signInWithCamera(server)

            assertEquals(listOf(listOf(DateUtils.getDayStartMillis(now * 1000))), allOf(GuardServiceFactory.loadGuardDates2(camera)))
        }
    }

    /** Opening the guard without a request hands its true to the collector, and the flow ends. */
    @Test
    fun openingTheGuardHandsOverTrue() {
        assertEquals(listOf(true), allOf(callbackFlow { openGuard() }))
    }

    @Test
    fun aDaysEventsComeFromTheServer() {
        BackendServer().start().use { server ->
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.event(camera, "a0", day - 60, day - 50) // the day before
            server.vasPlayback.event(camera, "a1", day + 60, day + 70)
            server.vasPlayback.event(camera, "a2", day + 600, day + 610)
            signInWithCamera(server)

            val loaded = firstOf(
                GuardServiceFactory.loadGuardEvents2(camera, day * 1000, "")
                    .filterIsInstance<GuardEventResult.GuardEventsLoaded>()
            )
            assertEquals(listOf("a2", "a1"), loaded.events.filterIsInstance<EventInfo>().map { it.alarmId })
        }
    }

    @Test
    fun aCloudEventGetsItsPlayUrlFromTheServerOnce() {
        BackendServer().start().use { server ->
            server.vasPlayback.record(camera, 1_700_000_000L, 1_700_000_030L)
            signInWithCamera(server)
            val event = EventInfo(alarmId = "a9", startTime = 1_700_000_000L, endTime = 1_700_000_030L)
            VDevGuardServiceImpl.getEventCache()["day"] = mutableListOf(event)

            // The second ask is answered from the URL stored on the cached event.
            repeat(2) {
                assertEquals("${server.baseUrl}/vas/stream/$camera/1700000000-1700000030.m3u8", firstOf(GuardServiceFactory.getPlayUrl2(camera, event)))
            }
            assertEquals(1, server.requests("/openapi/vpaasPlayback/vas/playback/play"))
        }
    }

    @Test
    fun keywordSearchReturnsTheMatchingEvents() {
        BackendServer().start().use { server ->
            val day = DateUtils.getDayStartMillis(System.currentTimeMillis()) / 1000
            server.vasPlayback.event(camera, "a2", day + 600, day + 610, "a cat on the sofa")
            server.vasPlayback.event(camera, "a1", day + 60, day + 70, "a man at the door")
            signInWithCamera(server)

            val found = firstOf(GuardServiceFactory.querySearchAlarm2(camera, "cat", day * 1000))
            assertEquals(listOf("a2"), found.filterIsInstance<EventInfo>().map { it.alarmId })
        }
    }

    @Test
    fun chosenEventsAreRemovedFromTheCloud() {
        BackendServer().start().use { server ->
            server.vasPlayback.event(camera, "a1", 1_700_000_000L, 1_700_000_010L)
            server.vasPlayback.event(camera, "a2", 1_700_000_100L, 1_700_000_110L)
            signInWithCamera(server)

            var deleted: Boolean? = null
            GuardServiceFactory.deleteDevGuardEvents2(camera, listOf(EventInfo(alarmId = "a1")), 1_700_000_000_000L) { deleted = it }
            val end = System.currentTimeMillis() + 10_000
            while (deleted == null && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(true, deleted)
            assertEquals(listOf("a2"), server.vasPlayback.events.map { it.alarmId })
        }
    }

    private val camera = "4294967297001"

    private fun signInWithCamera(server: BackendServer) {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val mgr = AccountMgrInstance.YOSEE.get()
        mgr.init("product-1", "app.pkg", "1.2.3.4", AccountMgr.TERMINAL_OS_ANDROID, IoTVideoAbilityImpl)
        mgr.setBaseUrl(server.baseUrl)
        mgr.setAccessInfo("id-1", "t".repeat(96) + "k".repeat(32))
        // The account and device list belong to other parts: stand-ins hand over the account
        // client, the signed-in user and a camera whose cloud plan keeps 7 days.
        ServiceLocator.getInstance().register(AccountMgrApi::class.java, standIn(AccountMgrApi::class.java) { name ->
            if (name == "getAccountMgr") mgr else null
        })
        ServiceLocator.getInstance().register(AccountSPApi::class.java, standIn(AccountSPApi::class.java) { name ->
            if (name == "getUserId") "u7" else null
        })
        ServiceLocator.getInstance().register(IDevListApi::class.java, standIn(IDevListApi::class.java) { name ->
            when (name) {
                "obtainDevInfoWithDevId" -> Contact().apply { picDays = 7 }
                else -> null
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> standIn(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> answer(m.name) } as T

    /** The first value of [flow]; the services answer on the main thread. */
    private fun <T> firstOf(flow: Flow<T>): T {
        var result: T? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = flow.first() }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    /** Every value of [flow] up to its end, or what ended it otherwise; the services answer on the main thread. */
    private fun <T> allOf(flow: Flow<T>): List<T> {
        var result: Result<List<T>>? = null
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { flow.toList() } }
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return checkNotNull(result) { "the flow did not end" }.getOrThrow()
    }
}
