/*
 * Upgrades 67 to 68 by adding aiBoxChargedRegion to contact as an INTEGER with no default, so
 * existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_67_68:Migration(67,68) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN aiBoxChargedRegion INTEGER")
    }

}
