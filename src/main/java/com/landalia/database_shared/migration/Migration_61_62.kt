/*
 * Upgrades 61 to 62 by adding four INTEGER columns to contact.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_61_62: Migration(61, 62) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite allows only one ADD COLUMN per ALTER TABLE statement, so each column gets its own
        // statement; all four start as NULL in existing rows.
        database.execSQL("ALTER TABLE contact ADD COLUMN supportAiFunc INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN unlockedAiFunc INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN enabledAiFunc INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN supportAiBox INTEGER")
    }
}
