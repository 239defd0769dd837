package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v7 -> v8：
//   - User 加 host_user_id、access_token_update_time 字段
// Written from the v13 schema in GwDatabase_Impl (see README: which step adds which column is inferred).
public final class AutoMigrationStep7 extends Migration {

    public AutoMigrationStep7() {
        super(7, 8);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `User` ADD COLUMN `host_user_id` TEXT NOT NULL DEFAULT ''"
        );
        database.execSQL(
            "ALTER TABLE `User` ADD COLUMN `access_token_update_time` INTEGER NOT NULL DEFAULT 0"
        );
    }
}
