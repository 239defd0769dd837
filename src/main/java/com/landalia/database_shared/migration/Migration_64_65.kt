/*
 * Upgrades 64 to 65 by adding mcuVersion to contact as a nullable TEXT column; existing rows hold
 * NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_64_65 : Migration(64,65) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN mcuVersion TEXT")
    }

}
