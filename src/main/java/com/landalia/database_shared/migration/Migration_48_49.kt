/*
 * Upgrades 48 to 49 by adding deviceInfo to contact as an INTEGER, with existing and omitted
 * values set to 0.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_48_49 : Migration(48, 49) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN deviceInfo INTEGER default 0")
    }
}
