/*
 * Upgrades 55 to 56 by adding uploadCLoudStatus and gSupportSaasCloud to contact as INTEGER
 * columns with no defaults, so existing rows hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_55_56: Migration(55, 56) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE contact ADD COLUMN uploadCLoudStatus INTEGER")
        database.execSQL("ALTER TABLE contact ADD COLUMN gSupportSaasCloud INTEGER")
    }
}
