package com.landalia.impl_cloud_quatemex

import android.content.ComponentName
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import app.alarm.db.AlarmRecordDao
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The smart-guard page's list job: the screen's model picks the device's event source through
 * GuardServiceFactory, lists the chosen day's events and marks in the date strip only the days
 * that have events.
 */
@RunWith(RobolectricTestRunner::class)
class QuateMexListTest {
    @After
    fun tearDown() {
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun theDaysEventsAreListedAndOnlyDaysWithEventsAreMarked() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        // Robolectric connects Room's invalidation service with a null name, which Room rejects.
        shadowOf(AppBuildInfo.application).declareComponentUnbindable(
            ComponentName(AppBuildInfo.application, MultiInstanceInvalidationService::class.java))
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") "u7" else null } as AccountSPApi)
        val record = AlarmRecord().apply {
            deviceId = "7654321"; activeUser = "u7"; alarmTime = System.currentTimeMillis().toString(); alarmType = 1
        }.also { AlarmRecordDao.save(it) }

        val vm = QuateMexVM()
        vm.loadingOrSearchEvent("7654321")
        val deadline = System.currentTimeMillis() + 5_000
        while ((vm.dailyData.value!!.last().gone || vm._eventList.value == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(record.id.toString()), vm._eventList.value!!.filterIsInstance<EventInfo>().map { it.alarmId })
        assertFalse("today has an event", vm.dailyData.value!!.last().gone)
        assertTrue("yesterday has none", vm.dailyData.value!!.dropLast(1).all { it.gone })
    }
}
