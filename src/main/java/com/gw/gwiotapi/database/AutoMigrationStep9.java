package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v9 -> v10：
//   - Device 加 sort 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep9 extends Migration {

    public AutoMigrationStep9() {
        super(9, 10);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `Device` ADD COLUMN `sort` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
