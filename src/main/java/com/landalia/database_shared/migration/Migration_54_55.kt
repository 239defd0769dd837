/*
 * Upgrades 54 to 55 by adding gAiSupportFlag to contact as an INTEGER with no default, so existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_54_55: Migration(54, 55) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN gAiSupportFlag INTEGER")
    }
}
