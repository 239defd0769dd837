/*
 * Inserts and updates jacontact rows. Both paths build the same column map from a JAContact
 * through values. Both run under a lock on the WritableDatabaseProvider class, so they are
 * serialised with each other and with any other code that locks that class.
 */
package app.jacontact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.jacontact.JAContact;

/**
 * Writes rows of jacontact (the NVR bound to a device); takes the WritableDatabaseProvider lock itself.
 */
public class JAContactDao {

    public static void insert(Context context, JAContact contact) {
        synchronized (WritableDatabaseProvider.class) {
            // The column map comes from values, so an insert writes the same eight columns that an
            // update rewrites.
            WritableDatabaseProvider.getWritableDatabase2().insert("jacontact", SQLiteDatabase.CONFLICT_NONE, values(contact));
        }
    }

    public static void update(Context context, JAContact contact) {
        synchronized (WritableDatabaseProvider.class) {
            // Rows are matched by the pair activeUser and gwid, the same key that OldContactDao
            // uses to find and delete them; values also rewrites those two columns from the
            // contact.
            WritableDatabaseProvider.getWritableDatabase2().update("jacontact", SQLiteDatabase.CONFLICT_NONE, values(contact),
                    "activeUser=? AND gwid=?", new Object[]{contact.activeUser, contact.gwid});
        }
    }

    /**
     * The id column is never put, so an insert leaves it unset and an update never changes it; the
     * user field is stored in the username column.
     */
    private static ContentValues values(JAContact contact) {
        ContentValues values = new ContentValues();
        values.put("gwid", contact.gwid);
        values.put("jaid", contact.jaid);
        values.put("pwd", contact.pwd);
        values.put("username", contact.user);
        values.put("port", contact.port);
        values.put("activeUser", contact.activeUser);
        values.put("reserve", contact.reserve);
        values.put("channl", contact.channl);
        return values;
    }
}
