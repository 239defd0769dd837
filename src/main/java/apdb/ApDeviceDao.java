/*
 * Caches per-user quick network-setup records in the ap_device SQLite table, matched by the pair
 * of activeUser and name. Each static helper locks on WritableDatabaseProvider.class, wraps the
 * provider's writable database in a short-lived DAO and forwards to one instance method. Reads
 * turn the last matching row into an ApDevice. Inserts and updates write the same seven columns
 * taken from an ApDevice.
 */
package apdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.apdevice.ApDevice;

/**
 * @Description 设备快速配网dao类
 */
public class ApDeviceDao {

    public SupportSQLiteDatabase database;

    public ApDeviceDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 根据用户和设备name来获取本地缓存的设备信息
     */
    public static synchronized ApDevice findDevice(Context context, final String activeUser, final String name) {
        // Holds both the class lock and the provider lock, so this read never interleaves with
        // saveDevice or modifyDevice. It returns null when no row matches.
        synchronized (WritableDatabaseProvider.class) {
            return new ApDeviceDao(WritableDatabaseProvider.getWritableDatabase2()).queryDevice(activeUser, name);
        }
    }

    /**
     * 将设备快速配网信息缓存到数据库
     */
    public static synchronized void saveDevice(Context context, final ApDevice device) {
        // The row id from insertDevice is dropped, so a caller cannot tell a stored row from a
        // constraint failure.
        synchronized (WritableDatabaseProvider.class) {
            new ApDeviceDao(WritableDatabaseProvider.getWritableDatabase2()).insertDevice(device);
        }
    }

    /**
     * 更新设备快速配网信息到数据库
     */
    public static synchronized void modifyDevice(Context context, final ApDevice device) {
        synchronized (WritableDatabaseProvider.class) {
            new ApDeviceDao(WritableDatabaseProvider.getWritableDatabase2()).updateDevice(device);
        }
    }

    /**
     * 根据用户id和设备的name去sqlite数据库查找该设备的快速配网信息
     */
    public ApDevice queryDevice(String activeUser, String name) {
        // When several rows match, the loop overwrites apDevice each time, so the last row read
        // wins. With no rows or a null cursor the result stays null.
        Cursor cursor = database.query("SELECT * FROM ap_device WHERE activeUser=? AND name=?",
                new String[]{activeUser, name});
        ApDevice apDevice = null;
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
                // Reassigns the parameter from the stored column, so the returned object carries
                // the name as the row holds it.
                name = cursor.getString(cursor.getColumnIndex("name"));
                int apmode_mark = cursor.getInt(cursor.getColumnIndex("apmode_mark"));
                int maintype = cursor.getInt(cursor.getColumnIndex("maintype"));
                int subType = cursor.getInt(cursor.getColumnIndex("subtype"));
                int deviceEncryptType = cursor.getInt(cursor.getColumnIndex("deviceEncryptType"));

                apDevice = new ApDevice(id, activeUser, deviceId, name, apmode_mark, maintype, subType, deviceEncryptType);
            }
            } finally {
                cursor.close();
            }
        }

        return apDevice;
    }

    /**
     * Returns the row id from insert, or 0 when data is null or the insert breaks a table
     * constraint. Other SQL errors still reach the caller.
     */
    public long insertDevice(ApDevice data) {
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("deviceId", data.getDeviceId());
            values.put("name", data.getName());
            values.put("activeUser", data.getActiveUser());
            values.put("apmode_mark", data.getApMark());
            values.put("maintype", data.getMainType());
            values.put("subtype", data.getSubType());
            values.put("deviceEncryptType", data.getDeviceEncryptType());
            try {
                // ap_device--表名称   5--插入sql错误策略
                return database.insert("ap_device", 5, values);
            } catch (SQLiteConstraintException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * data must be non-null, since its getters run before the try. Rows are matched on data's own
     * activeUser and name, and if none match, nothing is written or inserted.
     */
    public void updateDevice(ApDevice data) {
        ContentValues values = new ContentValues();
        values.put("deviceId", data.getDeviceId());
        values.put("name", data.getName());
        values.put("activeUser", data.getActiveUser());
        values.put("apmode_mark", data.getApMark());
        values.put("maintype", data.getMainType());
        values.put("subtype", data.getSubType());
        values.put("deviceEncryptType", data.getDeviceEncryptType());

        database.beginTransaction();

        try {
            database.update("ap_device", 5, values, "activeUser=? AND name=?",
                    new String[]{data.getActiveUser(), data.getName()});
            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If update throws, the exception is only printed and the transaction ends without
            // being marked successful, so it rolls back and the caller sees no error.
            database.endTransaction();
        }
    }
}
