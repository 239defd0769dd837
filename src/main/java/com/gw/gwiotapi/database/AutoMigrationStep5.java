package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v5 -> v6：
//   - ProductInfo 加 free_secs 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep5 extends Migration {

    public AutoMigrationStep5() {
        super(5, 6);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `ProductInfo` ADD COLUMN `free_secs` TEXT NOT NULL DEFAULT ''"
        );
    }
}
