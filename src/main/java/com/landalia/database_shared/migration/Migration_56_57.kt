/*
 * Upgrades 56 to 57 by adding gDevConfig to contact as an INTEGER with no default, so existing
 * rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_56_57 : Migration(56, 57) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN gDevConfig INTEGER")
    }

}
