/*
 * Upgrades 70 to 71 by adding hideVas to contact as an INTEGER with no default, so existing rows
 * hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_70_71 : Migration(70, 71) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN hideVas INTEGER")
    }
}
