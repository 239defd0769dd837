package app.alarm.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.alarmrecord.AlarmRecord;

/**
 * Writes rows of alarm_record under the WritableDatabaseProvider lock.
 */
public class AlarmRecordDao {

    /**
     * Rewrites the row with the record's id when it has one, else inserts a new row.
     */
    public static synchronized void save(AlarmRecord record) {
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
            if (record.id > 0 && db.update("alarm_record", SQLiteDatabase.CONFLICT_NONE, values, "id=?", new Object[]{record.id}) > 0) {
                return;
            }
            record.id = (int) db.insert("alarm_record", SQLiteDatabase.CONFLICT_NONE, values);
        }
    }
}
