/*
 * Upgrades the schema from version 1 to 2. Device gains saas_product_model, which defaults to the
 * empty string. ProductInfo is rebuilt with a composite (pid, model) primary key and three new
 * columns. The rebuild creates _new_ProductInfo, copies every old row across, drops the old table
 * and renames the new one, so these statements only work in that order.
 */
package com.gw.gwiotapi.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

// v1 -> v2：
//   - 给 Device 表加 saas_product_model 字段；
//   - 重建 ProductInfo 表，复合主键 (pid, model)
public final class ProductInfoRebuildMigration extends Migration {

    /**
     * Room uses this migration on the upgrade path from version 1 to version 2.
     */
    public ProductInfoRebuildMigration() {
        super(1, 2);
    }

    /**
     * Each execSQL throws on failure, so a failing step stops every step after it.
     */
    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // 1) Device 加新字段
        database.execSQL(
            "ALTER TABLE `Device` ADD COLUMN `saas_product_model` TEXT NOT NULL DEFAULT ''"
        );

        // 2) 重建 ProductInfo 表（主键 (pid, model)，新增 bind_solution、ble_mid、ble_pid 字段）
        //    SQLite 不支持直接修改主键，需要 create-new + copy + drop + rename
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_ProductInfo` (`pid` TEXT NOT NULL, "
                + "`solution` TEXT NOT NULL, "
                + "`bind_solution` TEXT NOT NULL DEFAULT 'reoqoo', "
                + "`model` TEXT NOT NULL, "
                + "`name` TEXT NOT NULL, "
                + "`ble_mid` INTEGER NOT NULL DEFAULT 0, "
                + "`ble_pid` INTEGER NOT NULL DEFAULT 0, "
                + "`image_url` TEXT NOT NULL, "
                + "`image_url_a` TEXT NOT NULL, "
                + "`image_url_c` TEXT NOT NULL, "
                + "`image_url_d` TEXT NOT NULL, "
                + "`manufacturer` TEXT NOT NULL, "
                + "`is_support_5g_wifi` INTEGER NOT NULL, "
                + "`device_features` INTEGER NOT NULL, "
                + "`support_bind_types` INTEGER NOT NULL, "
                + "`first_priority_bind_type` INTEGER NOT NULL, "
                + "`bind_guide_url_path` TEXT NOT NULL, "
                + "`multi_light_url` TEXT, "
                + "`multi_dark_url` TEXT, "
                + "`multi_power_light_url` TEXT, "
                + "`multi_power_dark_url` TEXT, "
                + "`multi_call_light_url` TEXT, "
                + "`multi_call_dark_url` TEXT, "
                + "PRIMARY KEY(`pid`, `model`))"
        );
        // The column lists name only columns that exist in the old table. bind_solution, ble_mid
        // and ble_pid are left out, so each copied row gets 'reoqoo', 0 and 0 from their defaults.
        // Under the new key, old rows must be unique on (pid, model), or this INSERT fails.
        database.execSQL(
            "INSERT INTO `_new_ProductInfo` "
                + "(`pid`,`solution`,`model`,`name`,"
                + "`image_url`,`image_url_a`,`image_url_c`,`image_url_d`,`manufacturer`,"
                + "`is_support_5g_wifi`,`device_features`,`support_bind_types`,"
                + "`first_priority_bind_type`,`bind_guide_url_path`,"
                + "`multi_light_url`,`multi_dark_url`,"
                + "`multi_power_light_url`,`multi_power_dark_url`,"
                + "`multi_call_light_url`,`multi_call_dark_url`) "
                + "SELECT `pid`,`solution`,`model`,`name`,"
                + "`image_url`,`image_url_a`,`image_url_c`,`image_url_d`,`manufacturer`,"
                + "`is_support_5g_wifi`,`device_features`,`support_bind_types`,"
                + "`first_priority_bind_type`,`bind_guide_url_path`,"
                + "`multi_light_url`,`multi_dark_url`,"
                + "`multi_power_light_url`,`multi_power_dark_url`,"
                + "`multi_call_light_url`,`multi_call_dark_url` "
                + "FROM `ProductInfo`"
        );
        // The old table is dropped only after the copy has finished, so a copy that throws leaves
        // the old table in place.
        database.execSQL("DROP TABLE `ProductInfo`");
        // Takes over the ProductInfo name that the drop just freed, so later queries find the
        // rebuilt table under its usual name.
        database.execSQL("ALTER TABLE `_new_ProductInfo` RENAME TO `ProductInfo`");
    }
}
