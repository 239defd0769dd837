/*
 * Upgrades 69 to 70 by adding eight INTEGER columns to contact, five with the ies prefix and three
 * with the bis prefix.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_69_70: Migration(69,70) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No column here has a default, so each existing row holds NULL in all eight. Room then
        // checks the migrated table against the schema it expects for version 70, so the names and
        // types must match that schema.
        database.execSQL("ALTER TABLE contact ADD COLUMN iesSupport INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iesStatus INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iesEndTime INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iesLeftFreeTimes INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN iesTotalFreeTimes INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN bisSupport INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN bisStatus INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN bisEndTime INTEGER")
    }
}
