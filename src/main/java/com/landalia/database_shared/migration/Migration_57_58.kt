/*
 * Upgrades 57 to 58 by adding picDays to contact as an INTEGER with no default, so existing rows
 * hold NULL.
 */
package com.landalia.database_shared.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migration_57_58 :Migration(57,58){
    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("ALTER TABLE contact ADD COLUMN picDays INTEGER")
    }
}
