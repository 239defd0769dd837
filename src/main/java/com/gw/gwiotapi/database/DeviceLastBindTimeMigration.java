/*
 * Upgrades the Room schema from version 8 to 9 by adding saas_last_bind_time to Device.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v8 -> v9：
//   - Device 加 saas_last_bind_time 字段
public final class DeviceLastBindTimeMigration extends Migration {

    public DeviceLastBindTimeMigration() {
        super(8, 9);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // SQLite accepts an added NOT NULL column only with a non-null default, so every existing
        // Device row reads 0 here.
        database.execSQL(
            "ALTER TABLE `Device` ADD COLUMN `saas_last_bind_time` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
