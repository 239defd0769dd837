/*
 * Stores and reads the names a user gave a camera's preset positions in table prepoint, one row
 * per activeUser and deviceId pair, with the slots of a PrepointRecord mapped to columns nickname0
 * to nickname4. The read path builds a PrepointRecord from a cursor. The write paths share
 * values() to build the full row, and saveRecord falls back to an insert when no row exists yet.
 */
package prepoint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;

/**
 * Keeps one row of table prepoint per user and camera: the names of its preset positions.
 * Every call holds the WritableDatabaseProvider lock.
 */
public class PrepointEditTrack {

    /** The camera's record, or null when the user has none for it. */
    public static PrepointRecord getRecord(String userId, String deviceId) {
        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            // The cursor is closed in the finally block, so it is also closed on the early null
            // return and when a column lookup throws.
            Cursor cursor = db.query("SELECT * FROM prepoint WHERE activeUser=? AND deviceId=?", new String[]{userId, deviceId});
            try {
                // Only the first matching row is read, so a second row for the same pair is never
                // seen.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                PrepointRecord record = new PrepointRecord();
                for (int i = 0; i < PrepointRecord.COUNT; i++) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a nickname column
                    // is missing. A null column value gives a null name for that slot.
                    record.setName(i, cursor.getString(cursor.getColumnIndexOrThrow("nickname" + i)));
                }
                return record;
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Inserts without looking for an existing row for the pair; saveRecord is the path that
     * replaces one.
     */
    public static void addPrepoint(Context context, String userId, String deviceId, PrepointRecord record) {
        synchronized (WritableDatabaseProvider.class) {
            WritableDatabaseProvider.getWritableDatabase2().insert("prepoint", SQLiteDatabase.CONFLICT_NONE, values(userId, deviceId, record));
        }
    }

    /** Rewrites the camera's row, or adds it when there is none. */
    public static void saveRecord(Context context, String userId, String deviceId, PrepointRecord record) {
        synchronized (WritableDatabaseProvider.class) {
            SupportSQLiteDatabase db = WritableDatabaseProvider.getWritableDatabase2();
            ContentValues values = values(userId, deviceId, record);
            // update returns how many rows it changed. When it changes 0 rows, for a camera never
            // saved before, the same values are inserted, so a row exists afterwards either way.
            if (db.update("prepoint", SQLiteDatabase.CONFLICT_NONE, values, "activeUser=? AND deviceId=?", new Object[]{userId, deviceId}) == 0) {
                db.insert("prepoint", SQLiteDatabase.CONFLICT_NONE, values);
            }
        }
    }

    public static void removePrepoint(Context context, String userId, String deviceId) {
        synchronized (WritableDatabaseProvider.class) {
            // Removes every row for this user and camera, or none if there is none.
            WritableDatabaseProvider.getWritableDatabase2().delete("prepoint", "activeUser=? AND deviceId=?", new Object[]{userId, deviceId});
        }
    }

    /**
     * Puts both key columns and all COUNT nickname columns, so a write always overwrites every
     * name. A null name is stored as SQL NULL.
     */
    private static ContentValues values(String userId, String deviceId, PrepointRecord record) {
        ContentValues values = new ContentValues();
        values.put("deviceId", deviceId);
        values.put("activeUser", userId);
        for (int i = 0; i < PrepointRecord.COUNT; i++) {
            values.put("nickname" + i, record.getName(i));
        }
        return values;
    }
}
