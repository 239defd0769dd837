/*
 * Checks AlarmRecordDao.save and ContactDao.findOldContact against the shared writable database.
 * Saving one record twice must leave a single row that carries the second save's picture path. A
 * jacontact row inserted directly must be found for its user and device, but not for another user.
 */
package app.alarm.db

import app.app.AppBuildInfo
import app.contact.db.ContactDao
import com.landalia.database_shared.WritableDatabaseProvider
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AlarmRecordDaoTest {

    @Test
    fun saveInsertsThenRewritesTheRowAndOldContactIsReadBack() {
        val app = RuntimeEnvironment.getApplication()
        AppBuildInfo.application = app
        val record = AlarmRecord()
        record.deviceId = "123"
        record.activeUser = "u1"
        record.alarmTime = "1000"
        AlarmRecordDao.save(record)
        record.alarmPictruePath = "/pic/1000.jpg"
        // This second save of the same record changes only the picture path. A count of 1 below
        // shows that the row was rewritten, not inserted again.
        AlarmRecordDao.save(record)
        val db = WritableDatabaseProvider.writableDatabase2
        db.query("SELECT alarmPictruePath FROM alarm_record WHERE deviceId=?", arrayOf("123")).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("/pic/1000.jpg", it.getString(0))
        }

        // The old contact row is written with raw SQL so that findOldContact reads it exactly as
        // stored.
        db.execSQL("INSERT INTO jacontact (gwid, jaid, pwd, username, port, activeUser, channl) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>("123", "nvr9", "pw", "admin", 80, "u1", 4))
        val contact = ContactDao.findOldContact(app, "u1", "123")
        assertEquals("nvr9", contact.jaid)
        assertEquals("admin", contact.user)
        assertEquals(4, contact.channl)
        // The same device id under another active user yields null.
        assertNull(ContactDao.findOldContact(app, "u2", "123"))
    }
}
