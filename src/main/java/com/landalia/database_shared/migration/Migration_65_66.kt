/*
 * Upgrades 65 to 66 by adding icsSupport, icsStatus and icsEndTime to contact as INTEGER columns
 * with no defaults, so existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_65_66:Migration(65,66){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN icsSupport INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN icsStatus INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN icsEndTime INTEGER")
    }

}
