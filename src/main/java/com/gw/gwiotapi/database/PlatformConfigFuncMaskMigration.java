/*
 * Moves the schema from version 11 to 12. It adds app_func_mask to PlatformConfig, then rebuilds
 * the table by creating _new_PlatformConfig, copying rows across, dropping the old table and
 * renaming the new one. After the rebuild it runs the post-migrate hook of the AutoMigrationSpec
 * it holds. The steps depend on each other in this order, so reordering them breaks the rebuild.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * v11 -> v12：
 *  - 给 PlatformConfig 加新字段 app_func_mask（Int，NOT NULL，默认 0）
 * 重建表后调用 AutoMigrationSpec 的 onPostMigrate。
 */
public final class PlatformConfigFuncMaskMigration extends Migration {

    /**
     * Created once per migration instance and used only at the end of migrate.
     */
    public final AutoMigrationSpec autoMigrationSpec = new GwDatabase.Migration11To12();

    public PlatformConfigFuncMaskMigration() {
        super(11, 12);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `PlatformConfig` ADD COLUMN `app_func_mask` INTEGER NOT NULL DEFAULT 0");

        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_PlatformConfig` (`brand_domain` TEXT NOT NULL, "
            + "`app_version_prefix` TEXT NOT NULL, "
            + "`ios_api_app_name` TEXT NOT NULL, "
            + "`android_api_app_name` TEXT NOT NULL, "
            + "`app_func_mask` INTEGER NOT NULL DEFAULT 0, "
            + "`hash` INTEGER NOT NULL, "
            + "`create_time` INTEGER NOT NULL, PRIMARY KEY(`hash`))"
        );
        // app_func_mask is left out of the copied columns, so every copied row takes the column
        // default 0, while the hash keys and create_time values carry over unchanged.
        database.execSQL(
            "INSERT INTO `_new_PlatformConfig` "
            + "(`brand_domain`,`app_version_prefix`,`ios_api_app_name`,`android_api_app_name`,`hash`,`create_time`) "
            + "SELECT `brand_domain`,`app_version_prefix`,`ios_api_app_name`,`android_api_app_name`,`hash`,`create_time` "
            + "FROM `PlatformConfig`"
        );
        // Dropping the old table first frees the PlatformConfig name for the rename below.
        database.execSQL("DROP TABLE `PlatformConfig`");
        database.execSQL("ALTER TABLE `_new_PlatformConfig` RENAME TO `PlatformConfig`");

        // Called last, after the rename, so the hook sees the rebuilt table under its final name.
        autoMigrationSpec.onPostMigrate(database);
    }
}
