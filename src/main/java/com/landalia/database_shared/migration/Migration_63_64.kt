/*
 * Upgrades 63 to 64 by adding iisSupport, iisStatus and iisEndTime to contact as INTEGER columns
 * with no defaults, so existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_63_64:Migration(63,64) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN iisSupport INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iisStatus INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iisEndTime INTEGER")
    }
}
