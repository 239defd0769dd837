package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v4 -> v5：
//   - UserConfig 加 env 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep4 extends Migration {

    public AutoMigrationStep4() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `UserConfig` ADD COLUMN `env` TEXT NOT NULL DEFAULT 'Prod'"
        );
    }
}
