package app.database;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of AppDao, which declares no queries: it only holds the database.
 */
public final class ContactDaoImpl implements AppDao {
    private final RoomDatabase __db;

    public ContactDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
