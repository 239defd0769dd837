/*
 * Upgrades the schema from version 2 to 3 by adding db_ver to UserConfig and four columns to
 * ProductInfo. Existing rows take each column's default.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v2 -> v3：
//   - UserConfig 加 db_ver 字段
//   - ProductInfo 加 number_of_views、ios_min_version、android_min_version、raw_json 字段
public final class UserConfigVersionMigration extends Migration {

    public UserConfigVersionMigration() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL(
            "ALTER TABLE `UserConfig` ADD COLUMN `db_ver` INTEGER NOT NULL DEFAULT 0"
        );

        // SQLite adds one column per ALTER TABLE statement, so each new ProductInfo column gets
        // its own statement, and existing rows start with number_of_views set to 1.
        database.execSQL(
            "ALTER TABLE `ProductInfo` ADD COLUMN `number_of_views` INTEGER NOT NULL DEFAULT 1"
        );
        // Existing rows get '1.0.0' as their minimum version, and android_min_version below does
        // the same.
        database.execSQL(
            "ALTER TABLE `ProductInfo` ADD COLUMN `ios_min_version` TEXT NOT NULL DEFAULT '1.0.0'"
        );
        database.execSQL(
            "ALTER TABLE `ProductInfo` ADD COLUMN `android_min_version` TEXT NOT NULL DEFAULT '1.0.0'"
        );
        // Existing rows start with an empty raw_json string.
        database.execSQL(
            "ALTER TABLE `ProductInfo` ADD COLUMN `raw_json` TEXT NOT NULL DEFAULT ''"
        );
    }
}
