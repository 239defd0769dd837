/*
 * Static data access for the alarm_record table. save writes one AlarmRecord as a row, the two
 * queries read rows back through readRecords, and deleteById removes one row. Each public method
 * is synchronized on this class and also locks WritableDatabaseProvider.class, so it cannot
 * interleave with other code that locks the same class. The Context parameters are not read.
 */
package app.alarm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of alarm_record under the WritableDatabaseProvider lock.
 */
public class AlarmRecordDao {

    /**
     * Rewrites the row with the record's id when it has one, else inserts a new row.
     */
    public static synchronized void save(AlarmRecord record) {
        // The provider lock is held across building the values and writing them, so the
        // update-or-insert choice and the write happen as one step for any code sharing that lock.
        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            ContentValues values = new ContentValues();
            values.put("deviceId", record.deviceId);
            values.put("activeUser", record.activeUser);
            values.put("alarmType", record.alarmType);
            values.put("alarmTime", record.alarmTime);
            values.put("alarmGroup", record.group);
            values.put("alarmItem", record.item);
            values.put("alarmPictruePath", record.alarmPictruePath);
            values.put("sensorName", record.sensorName);
            values.put("isCheck", record.isCheck);
            values.put("loadPicPath", record.loadPicPath);
            // An id of 0 or less means the record was never saved, so it goes straight to insert.
            // A positive id whose row is gone updates 0 rows and falls through to insert, which
            // assigns a new id rather than reusing the old one.
            if (record.id > 0 && db.update("alarm_record", SQLiteDatabase.CONFLICT_NONE, values, "id=?", new Object[]{record.id}) > 0) {
                return;
            }
            // The new row id is written back into the record, so a second save of the same object
            // updates instead of inserting again; a result of -1 would stay in id and make the
            // next save insert.
            record.id = (int) db.insert("alarm_record", SQLiteDatabase.CONFLICT_NONE, values);
        }
    }

    /**
     * The user's alarm records of one device, in row order.
     */
    public static synchronized List<AlarmRecord> queryByDevice(Context context, String activeUser, String deviceId) {
        synchronized (WritableDatabaseProvider.class) {
            return readRecords(WritableDatabaseProvider.getWritableDatabase2()
                    .query("SELECT * FROM alarm_record WHERE activeUser=? AND deviceId=?", new String[]{activeUser, deviceId}));
        }
    }

    /**
     * One page of the user's alarm records, newest first; pageSize = {page index, rows per page}.
     */
    public static synchronized List<AlarmRecord> queryAlarmRecords(Context context, String activeUser, int[] pageSize) {
        synchronized (WritableDatabaseProvider.class) {
            // pageSize[0] is the page index from 0 and pageSize[1] is the rows per page. For
            // example, index 2 with 20 rows gives LIMIT 20 OFFSET 40, which is rows 41 to 60
            // counted from the highest id. An array shorter than two throws.
            return readRecords(WritableDatabaseProvider.getWritableDatabase2()
                    .query("SELECT * FROM alarm_record WHERE activeUser=? ORDER BY id DESC LIMIT ? OFFSET ?",
                            new Object[]{activeUser, pageSize[1], pageSize[0] * pageSize[1]}));
        }
    }

    /**
     * Fills one AlarmRecord per row by column name; getColumnIndexOrThrow throws if the table
     * lacks a column. Callers run it inside their locks, so the cursor is read while the locks are
     * held.
     */
    private static List<AlarmRecord> readRecords(Cursor cursor) {
            List<AlarmRecord> records = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    AlarmRecord record = new AlarmRecord();
                    record.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    record.deviceId = cursor.getString(cursor.getColumnIndexOrThrow("deviceId"));
                    record.activeUser = cursor.getString(cursor.getColumnIndexOrThrow("activeUser"));
                    record.alarmType = cursor.getInt(cursor.getColumnIndexOrThrow("alarmType"));
                    record.alarmTime = cursor.getString(cursor.getColumnIndexOrThrow("alarmTime"));
                    record.group = cursor.getInt(cursor.getColumnIndexOrThrow("alarmGroup"));
                    record.item = cursor.getInt(cursor.getColumnIndexOrThrow("alarmItem"));
                    record.alarmPictruePath = cursor.getString(cursor.getColumnIndexOrThrow("alarmPictruePath"));
                    record.sensorName = cursor.getString(cursor.getColumnIndexOrThrow("sensorName"));
                    record.isCheck = cursor.getInt(cursor.getColumnIndexOrThrow("isCheck"));
                    record.loadPicPath = cursor.getString(cursor.getColumnIndexOrThrow("loadPicPath"));
                    records.add(record);
                }
            } finally {
                // Closed even when a read throws, so a failed mapping does not leave the cursor
                // open.
                cursor.close();
            }
            return records;
    }

    public static synchronized void deleteById(Context context, int id) {
        synchronized (WritableDatabaseProvider.class) {
            // An id that matches no row deletes nothing and raises no error.
            WritableDatabaseProvider.getWritableDatabase2().delete("alarm_record", "id=?", new Object[]{id});
        }
    }
}
