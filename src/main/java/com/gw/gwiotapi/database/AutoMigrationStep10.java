package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v10 -> v11：
//   - Device 加 fc_card_region 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep10 extends Migration {

    public AutoMigrationStep10() {
        super(10, 11);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `Device` ADD COLUMN `fc_card_region` TEXT NOT NULL DEFAULT ''"
        );
    }
}
