package defence;

import android.content.Context;
import android.database.Cursor;

import com.landalia.database_shared.WritableDatabaseProvider;
import com.landalia.database_shared.olddb.defence_area.DefenceArea;

/**
 * Looks up the named defence areas in the defence_area table.
 */
public class DefenceAreaUtils {

    /**
     * Returns the stored area of the device and account with the same group and item, or null
     * when the user named none.
     */
    public static synchronized DefenceArea findDefenceArea(Context context, String activeUser, String deviceId, DefenceArea area) {
        synchronized (WritableDatabaseProvider.class) {
            try (Cursor cursor = WritableDatabaseProvider.getWritableDatabase2().query(
                    "SELECT name FROM defence_area WHERE activeUser = ? AND deviceId = ? AND defencegroup = ? AND item = ?",
                    new Object[]{activeUser, deviceId, area.getGroup(), area.getItem()})) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                DefenceArea found = new DefenceArea();
                found.setGroup(area.getGroup());
                found.setItem(area.getItem());
                found.setName(cursor.getString(0));
                return found;
            }
        }
    }
}
