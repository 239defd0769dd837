/*
 * Upgrades 68 to 69 by adding vasPermanent and fourGPermanent as INTEGER columns and useTo as a
 * TEXT column to contact, all NULL in existing rows.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_68_69:Migration(68,69) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN vasPermanent INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN fourGPermanent INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN useTo TEXT")

    }

}
