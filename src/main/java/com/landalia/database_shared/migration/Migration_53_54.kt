/*
 * Upgrades 53 to 54 by adding onlineStatus to contact as an INTEGER with no default, so existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_53_54: Migration(53, 54) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN onlineStatus INTEGER")
    }
}
