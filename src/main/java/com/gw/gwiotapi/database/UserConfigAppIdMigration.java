/*
 * Upgrades the schema from version 6 to 7 by adding app_id to UserConfig.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v6 -> v7：
//   - UserConfig 加 app_id 字段
public final class UserConfigAppIdMigration extends Migration {

    public UserConfigAppIdMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // The NOT NULL column needs a default, so every existing UserConfig row gets the empty
        // string as its app_id.
        database.execSQL(
            "ALTER TABLE `UserConfig` ADD COLUMN `app_id` TEXT NOT NULL DEFAULT ''"
        );
    }
}
