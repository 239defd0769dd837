/*
 * Checks PushUtils.alarm: the picture path of the record it returns, and the broadcast that
 * carries that record. The second test covers the cases that change the path.
 */
package com.landalia.compo_impl_push

import app.app.AppBuildInfo
import com.landalia.compo_impl_push.impl.PushUtils
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A G camera's offline alarm push becomes an alarm record broadcast to the app, with the file name
 * of its alarm picture built from group, item, time and count.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineAlarmPushTest {
    @Before
    fun setUp() {
        AppBuildInfo.application = RuntimeEnvironment.getApplication()
    }

    @Test
    fun anAlarmPushIsBroadcastWithItsPictureName() {
        // The expected name is "G", then group 3 and item 12 as two digits each, then each
        // slash-separated time field padded to two digits, and last count 1 as "01".
        val record = PushUtils.getInstance().alarm(
            "1234567", "1", "0", "3", "12", "2026/5/7/8/3/9", "1", "/alarm/", "cam", (7 shl 16 or 5).toString()
        )
        assertEquals("/alarm/G0312202605070803" + "0901", record.alarmPictruePath)
        // The record is read back from the latest broadcast's Serializable extra.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals("com.prinodex.ALARM_MESSAGE", sent.action)
        assertEquals(record.alarmPictruePath, (sent.getSerializableExtra("alarmRecord") as AlarmRecord).alarmPictruePath)
    }

    @Test
    fun specialModelsLeaveOutGroupAndItemAndTypeNinetyNineKeepsThePath() {
        // Only the low 16 bits of the last argument differ (30 against 5). With 30, group and item
        // print as 0000, and count 2 prints as 02.
        val special = PushUtils.getInstance().alarm(
            "1234567", "1", "0", "3", "12", "2026/5/7/8/3/9", "2", "/alarm/", "cam", (7 shl 16 or 30).toString()
        )
        assertEquals("/alarm/G00002026050708030902", special.alarmPictruePath)
        // A type of 99 in the second argument leaves the path exactly as given.
        val raw = PushUtils.getInstance().alarm(
            "1234567", "99", "0", "3", "12", "2026/5/7/8/3/9", "1", "/alarm/", "cam", "5"
        )
        assertEquals("/alarm/", raw.alarmPictruePath)
    }
}
