/*
 * Upgrades 52 to 53 by adding four INTEGER columns to contact.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_52_53 : Migration(52, 53) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // None of these columns has a default, so every existing contact row holds NULL in all
        // four after the upgrade.
        database.execSQL("ALTER TABLE contact ADD COLUMN aiSupport INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN aiInfo INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN vasType INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN storageDuration INTEGER")
    }
}
