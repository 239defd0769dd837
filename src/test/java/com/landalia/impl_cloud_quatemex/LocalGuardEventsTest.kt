/*
 * Checks LocalDevGuardServiceImpl against alarm records saved through AlarmRecordDao for one
 * device and user. The first emission of getCloudState is cast to GuardEventsLoaded. Its list
 * starts with a TitleItem and holds that day's records newest first, while a record from a day
 * earlier is left out. deleteAlarms reports success through its callback, and a later load no
 * longer holds the deleted record. The account service is registered as a proxy that answers the
 * user id, and tearDown removes it.
 */
package com.landalia.impl_cloud_quatemex

import alarm.event.item.TitleItem
import app.alarm.db.AlarmRecordDao
import app.app.AppBuildInfo
import app.componentlocator.ServiceLocator
import com.landalia.alarm_adapter.entity.EventInfo
import com.landalia.compo_api_account.api.sp.AccountSPApi
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import com.landalia.impl_cloud_quatemex.smart_service.api.GuardEventResult
import com.landalia.impl_cloud_quatemex.smart_service.impl.LocalDevGuardServiceImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/**
 * The smart-guard list of a device that stores its alarms on the phone: the day's alarm records,
 * newest first under one title per hour; deleting one takes it out.
 */
@RunWith(RobolectricTestRunner::class)
class LocalGuardEventsTest {
    @After
    fun tearDown() {
        // services is private, so it is reached by reflection to remove the account entry the test
        // registered.
        val services = ServiceLocator::class.java.getDeclaredField("services").apply { isAccessible = true }
        (services.get(ServiceLocator.getInstance()) as MutableMap<*, *>).remove(AccountSPApi::class.java)
    }

    @Test
    fun theDaysAlarmRecordsAreListedByHourAndDeletedById() = runBlocking {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
        val user = "u1"
        // The signed-in account belongs to another part: a stand-in names its user.
        ServiceLocator.getInstance().register(AccountSPApi::class.java, Proxy.newProxyInstance(
            AccountSPApi::class.java.classLoader, arrayOf(AccountSPApi::class.java)
        ) { _, m, _ -> if (m.name == "getUserId") user else null } as AccountSPApi)
        // Start of the current hour in epoch milliseconds. For example, 7,250,000 / 3,600,000 = 2
        // by integer division, and 2 × 3,600,000 = 7,200,000. The two test records fall 1 and 2
        // seconds after it, so they share one hour.
        val hourStart = System.currentTimeMillis() / 3_600_000 * 3_600_000
        fun record(time: Long, type: Int) = AlarmRecord().apply {
            deviceId = "1234567"; activeUser = user; alarmTime = time.toString(); alarmType = type
        }.also { AlarmRecordDao.save(it) }
        val older = record(hourStart + 1_000, 54)
        val newer = record(hourStart + 2_000, 1)
        record(hourStart - 86_400_000, 1) // yesterday's

        suspend fun events() = (LocalDevGuardServiceImpl.getCloudState("1234567", hourStart, "").first()
            as GuardEventResult.GuardEventsLoaded).events
        val listed = events()
        assertTrue(listed[0] is TitleItem)
        // The title comes first, hence drop(1). After it, hourStart+2000 is listed before
        // hourStart+1000.
        assertEquals(listOf(newer.id.toString(), older.id.toString()), listed.drop(1).map { (it as EventInfo).alarmId })
        // Each record's alarmType becomes a list of types: type 1 shows as 2, and 54 stays 54.
        assertEquals(listOf(listOf(2), listOf(54)), listed.drop(1).map { (it as EventInfo).alarmTypes })

        var deleted = false
        // The callback receives whether the delete succeeded.
        LocalDevGuardServiceImpl.deleteAlarms("1234567", listOf(newer.id.toString()), hourStart) { deleted = it }
        assertTrue(deleted)
        // filterIsInstance drops the title row, leaving only event ids.
        assertEquals(listOf(older.id.toString()), events().filterIsInstance<EventInfo>().map { it.alarmId })
    }
}
