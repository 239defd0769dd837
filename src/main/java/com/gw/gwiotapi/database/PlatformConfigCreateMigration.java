/*
 * Upgrades the schema from version 3 to 4 by creating the PlatformConfig table, keyed on hash; no
 * rows are written, so the table starts empty.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v3 -> v4：
//   - 新增 PlatformConfig 表
public final class PlatformConfigCreateMigration extends Migration {

    public PlatformConfigCreateMigration() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps this statement from failing when a PlatformConfig table is already
        // present, in which case that table is left unchanged.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `PlatformConfig` (`brand_domain` TEXT NOT NULL, "
                + "`app_version_prefix` TEXT NOT NULL, "
                + "`ios_api_app_name` TEXT NOT NULL, "
                + "`android_api_app_name` TEXT NOT NULL, "
                + "`new_share_permission_mode` INTEGER NOT NULL, "
                + "`hash` INTEGER NOT NULL, "
                + "`create_time` INTEGER NOT NULL, "
                + "PRIMARY KEY(`hash`))"
        );
    }
}
