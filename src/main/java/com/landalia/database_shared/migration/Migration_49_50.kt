/*
 * Upgrades 49 to 50 by adding gSupportVas and gSupportCloudEvent to contact as INTEGER columns,
 * both 0 in existing rows.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_49_50 : Migration(49, 50) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN gSupportVas INTEGER default 0")
        database.execSQL("ALTER TABLE contact ADD COLUMN gSupportCloudEvent INTEGER default 0")
    }
}
