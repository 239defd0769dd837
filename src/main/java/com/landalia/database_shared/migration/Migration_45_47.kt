/*
 * Takes the database from 45 straight to 47 in one step by adding tencentId to contact; existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 新增tencentId字段
 */
object Migration_45_47 : Migration(45, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite gives varchar(20) TEXT affinity and does not enforce the length.
        database.execSQL(
            "ALTER TABLE contact ADD COLUMN tencentId varchar(20)",
        )
    }
}
