/*
 * Upgrades 66 to 67 by adding devFunCode and linkType to contact as INTEGER columns with no
 * defaults, so existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_66_67:Migration(66,67) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN devFunCode INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN linkType INTEGER")
    }
}
