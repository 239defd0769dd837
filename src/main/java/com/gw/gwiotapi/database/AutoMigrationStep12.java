package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v12 -> v13：
//   - PlatformConfig 加 ble_mid 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep12 extends Migration {

    public AutoMigrationStep12() {
        super(12, 13);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // ble_mid comes after the v11 -> v12 rebuild of PlatformConfig, which does not keep it.
        database.execSQL(
            "ALTER TABLE `PlatformConfig` ADD COLUMN `ble_mid` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
