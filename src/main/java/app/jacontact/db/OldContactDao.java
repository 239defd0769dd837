/*
 * Reads and deletes jacontact rows keyed by the pair activeUser and gwid. findContact queries the
 * database handed to the constructor and takes no lock of its own. deleteOldContact is static,
 * does not use that field, and goes through the provider's writable database under the
 * WritableDatabaseProvider class lock, as JAContactDao does.
 */
package app.jacontact.db;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.jacontact.JAContact;

/**
 * Reads rows of jacontact. Callers hold the WritableDatabaseProvider lock.
 */
public class OldContactDao {
    public SupportSQLiteDatabase database;

    public OldContactDao(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Gives null when no row matches; when several rows match, only the first one the cursor
     * returns is mapped.
     */
    public JAContact findContact(String activeUser, String gwid) {
        Cursor cursor = database.query("SELECT * FROM jacontact WHERE activeUser=? AND gwid=?", new String[]{activeUser, gwid});
        try {
            // moveToFirst is false for an empty result, which is the only path that returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            JAContact contact = new JAContact();
            // getColumnIndexOrThrow throws when a column is absent; the finally block still closes
            // the cursor in that case.
            contact.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            contact.gwid = cursor.getString(cursor.getColumnIndexOrThrow("gwid"));
            contact.jaid = cursor.getString(cursor.getColumnIndexOrThrow("jaid"));
            contact.pwd = cursor.getString(cursor.getColumnIndexOrThrow("pwd"));
            // The username column is read into the user field, the reverse of the mapping
            // JAContactDao writes.
            contact.user = cursor.getString(cursor.getColumnIndexOrThrow("username"));
            contact.port = cursor.getInt(cursor.getColumnIndexOrThrow("port"));
            contact.activeUser = cursor.getString(cursor.getColumnIndexOrThrow("activeUser"));
            contact.reserve = cursor.getString(cursor.getColumnIndexOrThrow("reserve"));
            contact.channl = cursor.getInt(cursor.getColumnIndexOrThrow("channl"));
            return contact;
        } finally {
            // The cursor is closed on every path: after a row is mapped, on the null return and
            // when an exception is thrown.
            cursor.close();
        }
    }

    /**
     * Deletes the jacontact row of the device for that user; takes the WritableDatabaseProvider lock itself.
     */
    public static void deleteOldContact(Context context, String activeUser, String gwid) {
        synchronized (WritableDatabaseProvider.class) {
            WritableDatabaseProvider.getWritableDatabase2().delete("jacontact", "activeUser=? AND gwid=?", new Object[]{activeUser, gwid});
        }
    }
}
